package app.instagram.parser

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import app.storage.db.InsItem
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl.InstagramNewParser
import events.DownloadErrorEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parser.MediaParser
import parser.ParseCallback
import prefs.Prefs
import session.SessionUtils
import standin.InstagramServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A link through the parsers as the app calls them (MediaParser.parseAsync with a ParseCallback),
 * against the stand-in Instagram server on this machine: media downloaded, item stored, statuses
 * heard.
 */
@RunWith(RobolectricTestRunner::class)
class SaveFromLinkTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var data: File
    private lateinit var server: InstagramServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    @Before
    fun startServer() {
        data = folder.newFolder("instagram")
        server = InstagramServer.start(data, 0)
        System.setProperty("insta.host", server.baseUrl())
        SessionUtils.cookies = "sessionid=s1; ds_user_id=42"
        // The app caches its preferences in statics; each test has a new application.
        Prefs.sharedPreferences = null
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("insta.host")
        SessionUtils.cookies = null
        InsImageDatabase.instance?.close()
        InsImageDatabase.instance = null
        worker.shutdown()
    }

    /** A record as the run gives it to the server, with a media file per entry unless missing. */
    private fun post(code: String, vararg media: Pair<String, Boolean>, missing: Set<String> = emptySet(), storyId: String? = null) {
        val entries = media.joinToString(",") { (file, video) -> "{\"file\":\"$file\",\"video\":$video}" }
        File(data, "$code.json").writeText(
            "{\"shortcode\":\"$code\",\"media_id\":\"${code.hashCode()}\"," +
                (if (storyId != null) "\"story_id\":\"$storyId\"," else "") +
                "\"owner\":{\"id\":\"42\",\"username\":\"alice\",\"full_name\":\"Alice A\",\"profile_pic\":\"avatar.jpg\"}," +
                "\"caption\":\"caption of $code\",\"media\":[$entries]}"
        )
        for ((file, _) in media) {
            if (file !in missing) File(data, file).writeBytes(bytesOf(file))
        }
    }

    private fun bytesOf(file: String) = ByteArray(5000) { (file.hashCode() + it).toByte() }

    /** Runs the parse off the main thread, as the app does, while the main looper runs. */
    private fun parse(parser: MediaParser, url: String): List<DownloadErrorEvent> {
        val events = CopyOnWriteArrayList<DownloadErrorEvent>()
        val callback = object : ParseCallback {
            override fun onResult(event: DownloadErrorEvent) {
                events.add(event)
            }

            override fun onFailure(task: MediaParser) {
            }
        }
        val done = worker.submit { runBlocking { parser.parseAsync(url, callback) } }
        while (!done.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        done.get()
        return events
    }

    private fun stored(url: String): InsItem? =
        worker.submit<InsItem?> { InsImageDatabase.instance?.insItemDao()?.findByUrl(url) }.get()

    private fun assertSaved(url: String, events: List<DownloadErrorEvent>, vararg files: Pair<String, Boolean>) {
        assertTrue(events.map { it.code }.toString(), events.any { it.code == 1 })
        assertEquals(5, events.last().code)
        val item = stored(url)!!
        assertEquals("caption of " + url.split("/")[4], item.content)
        assertEquals(files.map { it.second }, item.downloadInfo.map { it.isVideo })
        item.downloadInfo.forEachIndexed { i, info ->
            val saved = context.contentResolver.openInputStream(Uri.parse(info.localPath))!!.use { it.readBytes() }
            assertArrayEquals(bytesOf(files[i].first), saved)
        }
    }

    @Test
    fun singleImagePostIsSaved() {
        post("IMG1", "img1.jpg" to false)
        val url = "https://www.instagram.com/p/IMG1/"
        assertSaved(url, parse(InstagramParser(), url), "img1.jpg" to false)
    }

    @Test
    fun carouselOfImageAndVideoIsSaved() {
        post("CAR1", "car1.jpg" to false, "car1.mp4" to true)
        val url = "https://www.instagram.com/p/CAR1/"
        assertSaved(url, parse(InstagramNewParser(), url), "car1.jpg" to false, "car1.mp4" to true)
    }

    @Test
    fun reelIsSaved() {
        post("REEL1", "reel1.mp4" to true)
        val url = "https://www.instagram.com/reel/REEL1/?igsh=shared"
        assertSaved(url, parse(InstagramApiParser(), url), "reel1.mp4" to true)
    }

    @Test
    fun storyIsSaved() {
        post("STORY1", "story1.jpg" to false, storyId = "777")
        val url = "https://www.instagram.com/stories/alice/777/"
        val events = parse(InstagramParser(), url)
        assertEquals(5, events.last().code)
        val item = stored(url)!!
        assertEquals("alice", item.username)
        val saved = context.contentResolver.openInputStream(Uri.parse(item.downloadInfo.single().localPath))!!.use { it.readBytes() }
        assertArrayEquals(bytesOf("story1.jpg"), saved)
    }

    @Test
    fun postFromTheOutsideSiteIsSaved() {
        post("SITE1", "site1.jpg" to false)
        val url = "https://www.instagram.com/p/SITE1/"
        val events = parse(SiteParser(0), url)
        assertEquals(5, events.last().code)
        assertEquals(1, stored(url)!!.downloadInfo.size)
    }

    @Test
    fun postTheServerDoesNotKnowFailsToParse() {
        val url = "https://www.instagram.com/p/NOPE/"
        assertEquals(-4, parse(InstagramParser(), url).last().code)
        assertNull(stored(url))
    }

    @Test
    fun noNetworkStopsBeforeAnyRequest() {
        post("NET1", "net1.jpg" to false)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val url = "https://www.instagram.com/p/NET1/"
        assertEquals(listOf(-6), parse(InstagramNewParser(), url).map { it.code })
        assertNull(stored(url))
    }

    @Test
    fun mediaFailureCountsAsSavedOnlyAfterTheSecondFile() {
        post("FAIL1", "fail1.jpg" to false, "fail1b.jpg" to false, missing = setOf("fail1b.jpg"))
        val early = "https://www.instagram.com/p/FAIL1/"
        assertEquals(-7, parse(InstagramParser(), early).last().code)
        assertNull(stored(early))

        post("LATE1", "late1.jpg" to false, "late1b.jpg" to false, "late1c.jpg" to false, missing = setOf("late1c.jpg"))
        val late = "https://www.instagram.com/p/LATE1/"
        assertEquals(5, parse(InstagramParser(), late).last().code)
        assertEquals(3, stored(late)!!.downloadInfo.size)
    }

    @Test
    fun installOutsideTheRolloutBucketIsTurnedAway() {
        post("ROLL1", "roll1.jpg" to false)
        val prefs = context.getSharedPreferences("valderio", 0)
        prefs.edit().putLong("create_time", 1_000_099L).commit()
        val url = "https://www.instagram.com/p/ROLL1/"
        assertEquals(listOf(-1001), parse(SiteParser(1), url).map { it.code })

        prefs.edit().putLong("create_time", 1_000_005L).commit()
        assertFalse(parse(SiteParser(1), url).any { it.code == -1001 })
    }
}
