package app.feed

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.main.ImageDaoProvider
import app.main.MainScreen
import app.storage.db.DatabaseHolder
import app.viewmodel.FeedViewModel
import com.valderio.database.InsImageDatabase
import com.valderio.downloaderinstag.ui.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import session.SessionUtils
import standin.InstagramServer
import java.io.File
import java.time.Duration

/**
 * The app as a user starts it (launcher -> SplashActivity -> MainActivity) against the stand-in
 * Instagram server on loopback, shared by the download-page and saved-list tests.
 */
abstract class AppOnServer {
    @get:Rule
    val folder = TemporaryFolder()
    lateinit var data: File
    lateinit var server: InstagramServer
    lateinit var main: ActivityController<MainActivity>
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startApp() {
        data = folder.newFolder("instagram")
        server = InstagramServer.start(data, 0)
        System.setProperty("insta.host", server.baseUrl())
        MainScreen.reset()
        SessionUtils.cookies = null
        main = MainScreen.launch()!!
    }

    @After
    fun stopApp() {
        main.pause().stop().destroy()
        server.stop()
        System.clearProperty("insta.host")
        InsImageDatabase.instance?.close()
        InsImageDatabase.instance = null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A post record for the server: one picture, owner alice. */
    fun post(code: String, withFile: Boolean = true) {
        File(data, "$code.json").writeText(
            "{\"shortcode\":\"$code\",\"media_id\":\"${code.hashCode()}\",\"owner\":{\"id\":\"42\",\"username\":\"alice\"," +
                "\"full_name\":\"Alice A\",\"profile_pic\":\"avatar.jpg\"},\"caption\":\"caption of $code\"," +
                "\"media\":[{\"file\":\"$code.jpg\",\"video\":false}]}"
        )
        if (withFile) File(data, "$code.jpg").writeBytes(ByteArray(3000) { it.toByte() })
    }

    val downloadPage: DownloadFragment
        get() = main.get().supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()

    val model get() = ViewModelProvider(main.get())[FeedViewModel::class.java]

    /**
     * Runs the main looper, its clock moving on (the page checks every 200 ms whether a fetch has
     * ended), while background work runs, until [done] holds; fails after a minute.
     */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Waits until the page's fetch has ended; returns its last status. */
    fun waitForFetch(): Int {
        waitUntil { !downloadPage.isRequesting && (model.pendingItem.value?.status ?: 0) != 0 }
        return model.pendingItem.value!!.status
    }

    /** Runs [block] off the main thread, as the app reaches its database. */
    fun <T> db(block: (DatabaseHolder) -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching { block(ImageDaoProvider.getImageDao(app)) } }
        thread.start()
        thread.join()
        return result!!.getOrThrow()
    }

    /** Submits a link on the download page as a user does: typed, then the download button. */
    fun download(link: String): Int {
        downloadPage.binding.searchView.setQuery(link, false)
        downloadPage.binding.downloadButton.performClick()
        return waitForFetch()
    }
}
