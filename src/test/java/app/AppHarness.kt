package app

import ads.ConsentManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.feed.DownloadFragment
import app.feed.ImageViewHolder
import app.instagram.parser.InstagramParser
import app.main.CrashHandler
import app.main.GlobalConfigManager
import app.main.ImageDaoProvider
import app.main.VipActivator
import app.settings.SettingsValues
import app.share.ShareUtilsKt
import app.storage.db.DatabaseHolder
import app.storage.db.InsItem
import app.viewmodel.FeedViewModel
import clipboard.ClipboardHelper
import com.android.billingclient.api.BillingClient
import com.google.android.ump.ConsentInformation
import com.valderio.admob.AdsManager
import com.valderio.database.InsImageDatabase
import com.valderio.downloaderinstag.GlobalConfig
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import com.valderio.downloaderinstag.ui.main.SplashActivity
import events.DownloadStatusEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import parser.MediaParser
import parser.ParseCallback
import prefs.Prefs
import session.SessionUtils
import standin.InstagramServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one setup of the tests. Before each test the app's statics are put back as a fresh process
 * has them (each test has a new application, statics survive); with [server] the stand-in
 * Instagram server runs on a temporary data folder and `insta.host` points the app at it; with
 * [loggedIn] the session cookies are set; with [launch] the app is started from the launcher.
 * With [ticks] waits move the main looper's clock on (the download page checks every 200 ms
 * whether a fetch has ended).
 */
abstract class AppHarness(
    private val server: Boolean = false,
    private val loggedIn: Boolean = false,
    private val launch: Boolean = false,
    private val ticks: Boolean = false,
) {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var data: File
    private var instagram: InstagramServer? = null
    lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUpApp() {
        reset()
        if (server) {
            data = Files.createTempDirectory("instagram").toFile()
            instagram = InstagramServer.start(data, 0)
            System.setProperty("insta.host", instagram!!.baseUrl())
        }
        if (loggedIn) SessionUtils.cookies = "sessionid=s1; ds_user_id=42"
        if (launch) main = launch()!!
    }

    @After
    fun tearDownApp() {
        if (::main.isInitialized) main.pause().stop().destroy()
        instagram?.let {
            it.stop()
            System.clearProperty("insta.host")
            data.deleteRecursively()
        }
        // A background refresh may still be opening the database: let that open end first, as a
        // close waits for the open's lock while it holds the lock that the open needs.
        InsImageDatabase.instance?.run { openHelper.writableDatabase; close() }
        InsImageDatabase.instance = null
        reset()
    }

    fun reset() {
        Prefs.sharedPreferences = null
        ShareUtilsKt.preferences = null
        ShareUtilsKt.sharedPreferences = null
        SessionUtils.cookies = null
        ClipboardHelper.lastCopiedText = null
        AdsManager.adsEnabled = true
        AdsManager.initialized = false
        AdsManager.isVip = false
        AdsManager.nativeShown = false
        AdsManager.displayers.clear()
        ConsentManager.consentInformation = ConsentInformation()
        BillingClient.pendingPurchases.clear()
        // Observers of earlier applications stay in the static list; keep this application's.
        BillingManager.listeners.removeIf { !(it is VipActivator && it.app === RuntimeEnvironment.getApplication()) }
        GlobalConfigManager.getRemoteConfig().c.put(null)
        GlobalConfigManager.getRemoteConfig().d.put(null)
        GlobalConfigManager.config = GlobalConfig()
        SettingsValues.retryCount = 2
        CrashHandler.listeners.clear()
    }

    /**
     * Starts the launcher activity (SplashActivity), hands it and what it started to [splashDone],
     * then creates that (MainActivity); returns MainActivity's controller, or null when the splash
     * opened nothing.
     */
    fun launch(splashDone: (SplashActivity, Intent?) -> Unit = { _, _ -> }): ActivityController<MainActivity>? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val next = shadowOf(app).nextStartedActivity
        splashDone(splash.get(), next)
        return Robolectric.buildActivity(MainActivity::class.java, next ?: return null).setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (see [ticks]) while background work runs, until [done] holds; fails after a minute. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            if (ticks) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) else idle()
            Thread.sleep(10)
        }
    }

    /**
     * Runs [block] off the main thread, as the app reaches its database and runs its parsers; with
     * [looping] the main looper runs meanwhile (see [waitUntil]).
     */
    fun <T> offMain(looping: Boolean = false, block: () -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }.apply { start() }
        if (looping) waitUntil { !thread.isAlive } else thread.join()
        return result!!.getOrThrow()
    }

    fun <T> db(block: (DatabaseHolder) -> T): T = offMain { block(ImageDaoProvider.getImageDao(app)) }

    fun bytesOf(file: String) = ByteArray(5000) { (file.hashCode() + it).toByte() }

    /**
     * A post record for the server, owner alice: each media file (name to video) written by
     * [bytes] unless [missing]; with no media, one picture "<code>.jpg".
     */
    fun post(
        code: String,
        vararg media: Pair<String, Boolean>,
        missing: Set<String> = emptySet(),
        storyId: String? = null,
        bytes: (String) -> ByteArray = ::bytesOf,
    ) {
        val files = media.ifEmpty { arrayOf("$code.jpg" to false) }
        File(data, "$code.json").writeText(
            "{\"shortcode\":\"$code\",\"media_id\":\"${code.hashCode()}\"," +
                (if (storyId != null) "\"story_id\":\"$storyId\"," else "") +
                "\"owner\":{\"id\":\"42\",\"username\":\"alice\",\"full_name\":\"Alice A\",\"profile_pic\":\"avatar.jpg\"}," +
                "\"caption\":\"caption of $code\",\"media\":[" + files.joinToString(",") { (f, v) -> "{\"file\":\"$f\",\"video\":$v}" } + "]}"
        )
        files.forEach { (f, _) -> if (f !in missing) File(data, f).writeBytes(bytes(f)) }
    }

    /** Runs [parser] on [url] off the main thread, as the app does, while the main looper runs; returns what it reported. */
    fun parse(url: String, parser: MediaParser = InstagramParser()) = reported { parser.parseAsync(url, it) }

    /** Runs [block] with a callback off the main thread while the main looper runs; returns what it reported. */
    fun reported(block: suspend (ParseCallback) -> Unit): List<DownloadStatusEvent> {
        val events = CopyOnWriteArrayList<DownloadStatusEvent>()
        val callback = object : ParseCallback {
            override fun onResult(event: DownloadStatusEvent) {
                events.add(event)
            }

            override fun onFailure(task: MediaParser) {}
        }
        offMain(looping = true) { runBlocking { block(callback) } }
        return events
    }

    /** Saves post [code] with the given pictures (each a copy of the example picture) from its link. */
    fun save(code: String, vararg files: String): InsItem {
        post(code, *files.map { it to false }.toTypedArray()) { File("examples/instagram/example1.png").readBytes() }
        val url = "https://www.instagram.com/p/$code/"
        parse(url)
        return db { it.findByUrl(url) }!!
    }

    val downloadPage: DownloadFragment
        get() = main.get().supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()

    val model get() = ViewModelProvider(main.get())[FeedViewModel::class.java]

    /** Waits until the download page's fetch has ended; returns its last status. */
    fun waitForFetch(): Int {
        waitUntil { !downloadPage.isRequesting && (model.pendingItem.value?.status ?: 0) != 0 }
        return model.pendingItem.value!!.status
    }

    /** Submits a link on the download page as a user does: typed, then the download button. */
    fun download(link: String): Int {
        downloadPage.binding.searchView.setQuery(link, false)
        downloadPage.binding.downloadButton.performClick()
        return waitForFetch()
    }

    /** Starts the app from the launcher, opens the saved list and waits for its first row. */
    fun openSavedList(): MainActivity {
        main = launch()!!
        main.get().selectPage(2)
        waitUntil { row(0) != null }
        return main.get()
    }

    fun row(position: Int) =
        main.get().findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(position) as? ImageViewHolder
}
