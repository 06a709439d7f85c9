/*
 * Drives the main screen's download page through its three ways in and checks the search field,
 * the preview card, the toast and the stored item after each. The three ways are the paste and
 * download buttons, an ACTION_SEND intent to a running or freshly started MainActivity, and a link
 * found on the clipboard when the screen resumes. The inherited helpers are read here only by
 * their results: download and waitForFetch give the final status code as an Int, and db runs a
 * lookup such as findByUrl. assertSaved ties a post code to its stored row and file. outcome folds
 * the returned status and the card text into one string, after checking that the card text and the
 * toast agree.
 */
package app.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import app.AppHarness
import app.share.ShareUtilsKt
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import com.valderio.downloaderinstag.ui.main.SplashActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.SessionUtils
import java.io.File
import java.time.Duration

/**
 * Saving a link from the download page (page 0 of the main screen, DownloadFragment), from a link
 * shared into the app and from a link on the clipboard, against the stand-in Instagram server:
 * what the page shows, the messages of its statuses, and the item and file saved.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadPageTest : AppHarness(server = true, launch = true, ticks = true) {
    /**
     * A getter, so each use asks the application context again; the tests both set the primary
     * clip through it and read it back.
     */
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Null when there is no clip or its first item has no text; an empty string means the clip is
     * still there with its text emptied, which is what the paste and resume checks expect.
     */
    private fun clip() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()

    private fun assertSaved(code: String) {
        // The row is looked up by the scheme-qualified /p/ url, so the code alone names the post
        // whatever form the link was typed in; a missing row fails on !!.
        val item = db { it.findByUrl("https://instagram.com/p/$code/") }!!
        // Only the first media entry is checked; its localPath is parsed as a Uri and opened
        // through the content resolver.
        val saved = app.contentResolver.openInputStream(Uri.parse(item.downloadInfo[0].localPath))!!.use { it.readBytes() }
        // Byte-for-byte against <code>.jpg under the harness's data directory.
        assertArrayEquals(File(data, "$code.jpg").readBytes(), saved)
    }

    /** The toast and the preview card's status line after the page's fetch of [link]. */
    private fun outcome(link: String): String {
        // The status number goes first in the returned string, so a test compares both at once,
        // e.g. "-7 " followed by the download_failed text.
        val status = download(link)
        val card = downloadPage.viewHolder!!.statusText!!.text
        // Fails before returning when the toast differs from the card, so every status in
        // eachFinalStatusShowsItsMessage is checked on both.
        assertEquals(card, ShadowToast.getTextOfLatestToast())
        return "$status $card"
    }

    @Test
    fun pastedLinkIsSavedAndItsPreviewShown() {
        post("PASTE1")
        // No scheme, with www and the reel path, so the stored form checked at the end has been
        // rewritten.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "www.instagram.com/reel/PASTE1/"))
        downloadPage.binding.pasteButton.performClick()
        assertEquals("www.instagram.com/reel/PASTE1/", downloadPage.binding.searchView.query.toString())
        // Once the page has taken the link, the clip's text is emptied rather than the clip
        // removed.
        assertEquals("", clip())

        downloadPage.binding.downloadButton.performClick()
        val holder = downloadPage.viewHolder!!
        // The card is checked before any waiting: it is visible as soon as the button is clicked,
        // its title reading log_in_to_continue while the fetch runs.
        assertEquals(View.VISIBLE, downloadPage.previewCard.value.visibility)
        assertEquals(app.getString(R.string.log_in_to_continue), holder.titleText!!.text.toString())
        // 5 is the code that goes with the download_done text checked on the card and the toast
        // below.
        assertEquals(5, waitForFetch())
        assertEquals("alice", holder.nameText!!.text.toString())
        assertEquals("caption of PASTE1", holder.infoText!!.text.toString())
        assertEquals(app.getString(R.string.download_done), holder.statusText!!.text.toString())
        // The preview image is set after the status line, so it is waited for rather than asserted
        // at once.
        waitUntil { holder.previewImage!!.drawable != null }
        assertEquals(app.getString(R.string.download_done), ShadowToast.getTextOfLatestToast())
        // A save also shows the main screen's badge, the one SavedListTest sees cleared when the
        // saved list is opened.
        assertEquals(View.VISIBLE, main.get().badgeView!!.visibility)
        // The link is kept in the /p/ form with a scheme.
        assertSaved("PASTE1")
    }

    @Test
    fun linkSharedIntoTheAppIsSubmittedOnTheDownloadPage() {
        post("SHARE1")
        // Starts from the saved list, so the page switch to 0 caused by the share can be seen.
        main.get().selectPage(2)
        val link = "https://www.instagram.com/p/SHARE1/?igsh=x"
        // ActivityController.newIntent delivers the intent to the running activity's onNewIntent
        // instead of launching a new one.
        main.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link))
        assertEquals(0, main.get().binding.viewPager.currentItem)
        assertEquals(link, downloadPage.binding.searchView.query.toString())
        assertEquals(5, waitForFetch())
        // Unlike the pasted link, the stored url here keeps the igsh query; only the www is
        // dropped.
        assertNotNull(db { it.findByUrl("https://instagram.com/p/SHARE1/?igsh=x") })
    }

    @Test
    fun linkSharedWhileTheAppIsClosedIsSubmittedAfterTheSplash() {
        post("COLD1")
        // Ends the harness's activity so the share arrives as a start from nothing.
        main.pause().stop().destroy()
        // A top-level var lives as long as the JVM, so it is reset to keep the harness's own
        // launch from leaving it set.
        ShareUtilsKt.initialized = false
        val link = "https://www.instagram.com/p/COLD1/"
        var next: Intent? = Intent(Intent.ACTION_SEND).setClass(app, MainActivity::class.java).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // MainActivity sends it on to the splash, which hands it back.
        for (screen in listOf(MainActivity::class.java, SplashActivity::class.java)) {
            // Each screen is built and set up with the intent the previous one started.
            Robolectric.buildActivity(screen, next).setup()
            // If a screen started nothing this is null, and the next screen is built without an
            // intent.
            next = shadowOf(app).nextStartedActivity
        }
        // Replaces the harness's controller, so the later pause, stop and restart act on this
        // instance.
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertEquals(link, downloadPage.binding.searchView.query.toString())
        assertEquals(5, waitForFetch())
        assertSaved("COLD1")
        // Brought back later, the page does not submit the shared link again.
        downloadPage.binding.searchView.setQuery("", false)
        // The field was emptied without submitting, so any text after the restart could only come
        // from the page taking the launch link again.
        main.pause().stop().restart().resume()
        assertEquals("", downloadPage.binding.searchView.query.toString())
    }

    @Test
    fun copiedLinkIsPickedUpWhenTheMainScreenResumesAndTheClipboardCleared() {
        post("CLIP1")
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/CLIP1/"))
        // A pause and resume is what makes the screen look at the clipboard.
        main.pause().resume()
        // Advances the paused main looper's clock by 500 ms, so work posted with a delay up to
        // that runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("https://www.instagram.com/p/CLIP1/", downloadPage.binding.searchView.query.toString())
        assertEquals("", clip())
        assertEquals(5, waitForFetch())
        assertSaved("CLIP1")

        // Other copied text is left alone.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "some note"))
        // The same resume path, now with text that is not an Instagram link.
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("some note", clip())
        // The field still holds the earlier link, so the note was not taken up.
        assertEquals("https://www.instagram.com/p/CLIP1/", downloadPage.binding.searchView.query.toString())
    }

    @Test
    fun inputTheFetchCannotTakeGetsItsMessage() {
        // Sets the field without submitting it, clicks download and runs pending work; the toast
        // returned is the latest one, so it stays from an earlier call if this one shows none.
        fun submit(text: String): String? {
            downloadPage.binding.searchView.setQuery(text, false)
            downloadPage.binding.downloadButton.performClick()
            idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // A blank query gets url_format; a host other than Instagram gets the literal "url is
        // invalid", and neither leaves a pending item.
        assertEquals(app.getString(R.string.url_format), submit(" "))
        assertEquals("url is invalid", submit("example.com/p/X/"))
        assertEquals(null, model.pendingItem.value)

        post("BUSY1")
        submit("instagram.com/p/BUSY1/")
        // The second link is refused with in_download while the first fetch is still running.
        assertEquals(app.getString(R.string.in_download), submit("instagram.com/p/BUSY2/"))
        assertEquals(5, waitForFetch())
        // The pending item is the first post, its url given a scheme.
        assertEquals("https://instagram.com/p/BUSY1/", model.pendingItem.value!!.url)
    }

    @Test
    fun eachFinalStatusShowsItsMessage() {
        // The post's only file is withheld, which ends in -7 with download_failed.
        post("MISS1", missing = setOf("MISS1.jpg"))
        assertEquals("-7 " + app.getString(R.string.download_failed), outcome("instagram.com/p/MISS1/"))
        // The outside site, tried last, does not know the post.
        assertEquals("-1001 " + app.getString(R.string.not_available), outcome("instagram.com/p/NOPE/"))
        // A story needs the login; logged in, an unknown one cannot be read.
        assertEquals("-1 " + app.getString(R.string.please_login), outcome("https://www.instagram.com/stories/alice/777/"))
        // With a sessionid the story gets past the login check and fails later with -4;
        // SaveFromLinkTest shows that ds_user_id alone still gives -1.
        SessionUtils.cookies = "sessionid=s1; ds_user_id=42"
        assertEquals("-4 " + app.getString(R.string.parsing_failed), outcome("https://www.instagram.com/stories/alice/777/"))
        post("TWICE")
        // The first save gives 5; the same post again gives 6, with the same download_done text.
        assertEquals("5 " + app.getString(R.string.download_done), outcome("instagram.com/p/TWICE/"))
        // Saved before.
        assertEquals("6 " + app.getString(R.string.download_done), outcome("instagram.com/p/TWICE/"))
        post("NET1")
        // With no active network the fetch ends in -6 with not_connected; this comes last because
        // the network stays off for the rest of the test.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals("-6 " + app.getString(R.string.not_connected), outcome("instagram.com/p/NET1/"))
    }
}
