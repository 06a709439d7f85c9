/*
 * Calls the parsers directly through the harness's parse, which returns the status events heard in
 * order, then checks those codes and the item the database holds. Here post lists each media file
 * with its is-video flag, and assertSaved checks the event codes, the caption, the video flags and
 * each saved file's bytes against bytesOf for that name. Different tests pass InstagramParser,
 * InstagramNewParser, InstagramApiParser, SiteParser and Instagram2025Parser, and some leave parse
 * to pick its own parser. stored reads the DAO off the main thread and gives null when there is no
 * database instance or no row.
 */
package app.instagram.parser

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import app.AppHarness
import app.storage.db.InsItem
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl.InstagramNewParser
import events.DownloadStatusEvent
import app.insta.Instagram2025Parser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionUtils
import java.io.File

/**
 * A link through the parsers as the app calls them (MediaParser.parseAsync with a ParseCallback),
 * against the stand-in Instagram server on this machine: media downloaded, item stored, statuses
 * heard.
 */
@RunWith(RobolectricTestRunner::class)
class SaveFromLinkTest : AppHarness(server = true, loggedIn = true) {
    /**
     * The url is used exactly as passed, query included.
     */
    private fun stored(url: String): InsItem? = offMain { InsImageDatabase.instance?.insItemDao()?.findByUrl(url) }

    private fun assertSaved(url: String, events: List<DownloadStatusEvent>, vararg files: Pair<String, Boolean>) {
        // The failure message is the list of codes, so a failure shows the whole sequence; some
        // event must carry code 1 and the last must be 5.
        assertTrue(events.map { it.code }.toString(), events.any { it.code == 1 })
        assertEquals(5, events.last().code)
        val item = stored(url)!!
        assertEquals("caption of " + url.split("/")[4], item.content)
        // The video flags match the posted files in order.
        assertEquals(files.map { it.second }, item.downloadInfo.map { it.isVideo })
        // Each entry's localPath is opened as a uri and compared with the bytes of the file posted
        // at the same position.
        item.downloadInfo.forEachIndexed { i, info ->
            val saved = app.contentResolver.openInputStream(Uri.parse(info.localPath))!!.use { it.readBytes() }
            assertArrayEquals(bytesOf(files[i].first), saved)
        }
    }

    @Test
    fun singleImagePostIsSaved() {
        post("IMG1", "img1.jpg" to false)
        val url = "https://www.instagram.com/p/IMG1/"
        assertSaved(url, parse(url), "img1.jpg" to false)
        // Shared from a story, the link names it in its query and is still a post.
        val shared = "https://www.instagram.com/p/IMG1/?utm_source=ig_story_item_share"
        assertSaved(shared, parse(shared), "img1.jpg" to false)
    }

    @Test
    fun carouselOfImageAndVideoIsSaved() {
        post("CAR1", "car1.jpg" to false, "car1.mp4" to true)
        val url = "https://www.instagram.com/p/CAR1/"
        assertSaved(url, parse(url, InstagramNewParser()), "car1.jpg" to false, "car1.mp4" to true)
    }

    @Test
    fun reelIsSaved() {
        post("REEL1", "reel1.mp4" to true)
        val url = "https://www.instagram.com/reel/REEL1/?igsh=shared"
        assertSaved(url, parse(url, InstagramApiParser()), "reel1.mp4" to true)
        // A link as copied, ending in its slash, gets the same embed page.
        post("EMB1", "emb1.jpg" to false)
        val plain = "https://www.instagram.com/p/EMB1/"
        assertSaved(plain, parse(plain, InstagramApiParser()), "emb1.jpg" to false)
    }

    @Test
    fun storyIsSaved() {
        post("STORY1", "story1.jpg" to false, storyId = "777")
        val url = "https://www.instagram.com/stories/alice/777/"
        // Both parsers read the same story.
        for (parser in listOf(InstagramParser(), InstagramNewParser())) {
            assertEquals(5, parse(url, parser).last().code)
            val item = stored(url)!!
            assertEquals("alice", item.username)
            val saved = app.contentResolver.openInputStream(Uri.parse(item.downloadInfo.single().localPath))!!.use { it.readBytes() }
            assertArrayEquals(bytesOf("story1.jpg"), saved)
            // The row is deleted after each parser, so the next stored() reads that parser's save
            // and not the previous one.
            offMain { InsImageDatabase.instance!!.insItemDao().deleteByUrl(url) }
        }
    }

    @Test
    fun storyWhoseReelAsksForTheLoginReportsOnlyThat() {
        post("STORY2", "story2.jpg" to false, storyId = "778")
        // Only ds_user_id, no sessionid.
        SessionUtils.cookies = "ds_user_id=42"
        val url = "https://www.instagram.com/stories/alice/778/"
        for (parser in listOf(InstagramParser(), InstagramNewParser())) {
            // Both parsers report exactly 2 then -1, with nothing after the login failure.
            assertEquals(listOf(2, -1), parse(url, parser).map { it.code })
        }
    }

    @Test
    fun postFromTheOutsideSiteIsSaved() {
        post("SITE1", "site1.jpg" to false, "site1.mp4" to true)
        val url = "https://www.instagram.com/p/SITE1/"
        val events = parse(url, SiteParser(0))
        assertEquals(5, events.last().code)
        assertEquals(listOf(false, true), stored(url)!!.downloadInfo.map { it.isVideo })
    }

    @Test
    fun postDataFromAPageScriptIsSaved() {
        // Puts p25.jpg under data with the bytes bytesOf gives for that name, the file the JSON's
        // candidate url names.
        File(data, "p25.jpg").writeBytes(bytesOf("p25.jpg"))
        val url = "https://www.instagram.com/p/P25/"
        val json = "{\"items\":[{\"image_versions2\":{\"candidates\":[{\"url\":\"https://scontent.cdninstagram.com/media/p25.jpg\"}]," +
            "\"accessibility_caption\":\"Photo\"},\"code\":\"P25\",\"user\":{\"username\":\"alice\"},\"caption\":{\"text\":\"say \\\"hi\\\" \\\\o/\"}}]}"
        // Only parseResponse runs, on the given text, with reported collecting the events passed
        // to its callback.
        fun fromPage(text: String) = reported { Instagram2025Parser(0).parseResponse(text, url, it) }
        // The page holds the data as a script's string, escaped once more.
        assertEquals(5, fromPage("<script>s(\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\")</script>").last().code)
        // The page string escaped backslashes before quotes, since doing the quotes first would
        // double the backslashes added for them; both layers are undone, leaving the quotes and
        // one backslash.
        assertEquals("say \"hi\" \\o/", stored(url)!!.content)
        // Cut-off JSON gives a lone -4, with no earlier events.
        assertEquals(listOf(-4), fromPage("{\"items\":[{\"user\":}").map { it.code })
    }

    @Test
    fun postTheServerDoesNotKnowFailsToParse() {
        val url = "https://www.instagram.com/p/NOPE/"
        // The server has no post for NOPE, which ends in -4 and leaves no row.
        assertEquals(-4, parse(url).last().code)
        assertNull(stored(url))
    }

    @Test
    fun noNetworkStopsBeforeAnyRequest() {
        post("NET1", "net1.jpg" to false)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric then reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null)
        val url = "https://www.instagram.com/p/NET1/"
        // The only event is -6.
        assertEquals(listOf(-6), parse(url, InstagramNewParser()).map { it.code })
        assertNull(stored(url))
    }

    @Test
    fun mediaFailureCountsAsSavedOnlyAfterTheSecondFile() {
        post("FAIL1", "fail1.jpg" to false, "fail1b.jpg" to false, missing = setOf("fail1b.jpg"))
        val early = "https://www.instagram.com/p/FAIL1/"
        // FAIL1 has two files and the second is withheld: -7 and no row.
        assertEquals(-7, parse(early).last().code)
        assertNull(stored(early))

        // LATE1 has three files and the third is withheld.
        post("LATE1", "late1.jpg" to false, "late1b.jpg" to false, "late1c.jpg" to false, missing = setOf("late1c.jpg"))
        val late = "https://www.instagram.com/p/LATE1/"
        assertEquals(5, parse(late).last().code)
        // Still saved with 5, and all three entries are kept, the withheld file's too.
        assertEquals(3, stored(late)!!.downloadInfo.size)
    }

    @Test
    fun installOutsideTheRolloutBucketIsTurnedAway() {
        post("ROLL1", "roll1.jpg" to false)
        val prefs = app.getSharedPreferences("valderio", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the parse below reads the new value.
        prefs.edit().putLong("create_time", 1_000_099L).commit()
        val url = "https://www.instagram.com/p/ROLL1/"
        // With this create_time, SiteParser(1) reports only -1001.
        assertEquals(listOf(-1001), parse(url, SiteParser(1)).map { it.code })

        prefs.edit().putLong("create_time", 1_000_005L).commit()
        // With 1_000_005 the same parser never reports -1001.
        assertFalse(parse(url, SiteParser(1)).any { it.code == -1001 })
    }
}
