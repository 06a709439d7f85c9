package app.feed

import android.os.Looper
import app.instagram.parser.InstagramParser
import app.storage.db.InsItem
import app.main.MainScreen
import clipboard.ClipboardHelper
import com.valderio.database.InsImageDatabase
import events.DownloadErrorEvent
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parser.MediaParser
import parser.ParseCallback
import session.SessionUtils
import standin.InstagramServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors

/**
 * For the display and item-sheet tests: the stand-in Instagram server on this machine and posts
 * saved from it through the app's parser (each media file a copy of the example picture).
 */
class SavedPosts : ExternalResource() {
    private val dir = Files.createTempDirectory("posts").toFile()
    private lateinit var server: InstagramServer
    private val worker = Executors.newSingleThreadExecutor()
    private val dao get() = app.storage.db.DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).insItemDao()

    override fun before() {
        server = InstagramServer.start(dir, 0)
        System.setProperty("insta.host", server.baseUrl())
        SessionUtils.cookies = "sessionid=s1; ds_user_id=42"
        MainScreen.reset()
        ClipboardHelper.lastLabel = null
    }

    override fun after() {
        server.stop()
        System.clearProperty("insta.host")
        SessionUtils.cookies = null
        InsImageDatabase.instance?.close()
        InsImageDatabase.instance = null
        worker.shutdown()
        dir.deleteRecursively()
    }

    /** Saves post [code] with the given media files from its link, as the app's parser does. */
    fun save(code: String, vararg files: String): InsItem {
        val media = files.joinToString(",") { "{\"file\":\"$it\",\"video\":false}" }
        File(dir, "$code.json").writeText(
            "{\"shortcode\":\"$code\",\"media_id\":\"${code.hashCode()}\",\"owner\":{\"id\":\"42\"," +
                "\"username\":\"alice\",\"full_name\":\"Alice A\",\"profile_pic\":\"avatar.png\"}," +
                "\"caption\":\"caption of $code\",\"media\":[$media]}"
        )
        files.forEach { File("examples/instagram/example1.png").copyTo(File(dir, it), true) }
        val url = "https://www.instagram.com/p/$code/"
        val callback = object : ParseCallback {
            override fun onResult(event: DownloadErrorEvent) {}
            override fun onFailure(task: MediaParser) {}
        }
        val done = worker.submit { runBlocking { InstagramParser().parseAsync(url, callback) } }
        idleUntil { done.isDone }
        return worker.submit<InsItem?> { dao.findByUrl(url) }.get()!!
    }

    /** Stores [item] as it is, as an item saved earlier. */
    fun insert(item: InsItem) = worker.submit { dao.insert(item) }.get()

    /**
     * Starts the app from the launcher as a user does (SplashActivity, then MainActivity), opens
     * the saved list and waits for its first row.
     */
    fun openSavedList(): MainActivity {
        val main = MainScreen.launch()!!.get()
        main.selectPage(2)
        idleUntil { row(main, 0) != null }
        return main
    }

    fun row(main: MainActivity, position: Int) =
        main.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(position) as? ImageViewHolder

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (and lets background work post to it) until [done] or 20 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
