package app.browser.task

import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.AppHarness
import app.storage.db.InsItem
import com.valderio.database.InsImageDatabase
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo
import com.valderio.downloaderinstag.ui.main.brower.WebBridge
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.SessionUtils
import java.io.File

/**
 * The browser page of the main screen (BrowserFragment). A WebView runs no script under
 * Robolectric, so the test plays the page's part: it calls the bridge's JavaScript-interface
 * methods with the data the page's script would send. Media are fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserPageTest : AppHarness(server = true, launch = true) {
    private val cdn = "https://scontent.cdninstagram.com/media/"

    /** Opens the browser page from the bottom navigation; returns its web view. */
    private fun browser(): WebView {
        main.get().binding.bottomNav.selectedItemId = main.get().binding.bottomNav.menu.getItem(1).itemId
        idle()
        return (main.get().mAdapter.data as BrowserFragment).binding.webView
    }

    private fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("ADAPTATION_HOLDER") as WebBridge

    private fun media(vararg files: String) = files.forEach { File(data, it).writeBytes(bytesOf(it)) }

    /** The page's download button: the post's profile goes to the bridge, which opens the sheet. */
    private fun openSheet(bridge: WebBridge, num: Int): SelectionDialog {
        bridge.startReceiveData("{\"describe\":\"caption\",\"headUrl\":\"${cdn}head.jpg\",\"userName\":\"alice\",\"num\":$num}")
        idle()
        return ShadowDialog.getLatestDialog() as SelectionDialog
    }

    private fun cell(sheet: SelectionDialog, i: Int): View = sheet.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView

    private fun savedItems(): List<InsItem> = offMain {
        val db = InsImageDatabase.instance ?: return@offMain emptyList()
        val urls = db.openHelper.readableDatabase.query("SELECT instagram_url FROM InsItem").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        urls.map { db.insItemDao().findByUrl(it)!! }
    }

    @Test
    fun mediaSelectedInTheSheetAreSavedAsFilesAndAnItem() {
        media("a.jpg", "b.mp4")
        val web = browser()
        assertEquals("https://www.instagram.com/", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        val bridge = bridge(web)
        val sheet = openSheet(bridge, 3)
        bridge.sendDataJson("{\"displayUrl\":\"${cdn}a.jpg\"}")
        bridge.sendDataJson("{\"displayUrl\":\"${cdn}a.jpg\"}")
        idle()
        assertFalse(sheet.selectionCountText.isEnabled)
        bridge.sendDataJson("{\"displayUrl\":\"${cdn}b.jpg\",\"videoUrl\":\"${cdn}b.mp4\"}")
        bridge.sendDataJson("{\"displayUrl\":\"${cdn}c.jpg\"}")
        idle()
        // Three of the post's three media arrived (the repeated one counts once): download is on.
        assertEquals(3, sheet.recyclerView.childCount)
        assertEquals("Download (3)", sheet.selectionCountText.text)
        assertTrue(sheet.selectionCountText.isEnabled)
        // The user unticks the third (its file is not on the server); the other two are saved.
        cell(sheet, 2).performClick()
        assertEquals("Download (2)", sheet.selectionCountText.text)
        sheet.selectionCountText.performClick()
        // The saved item's DotEvent shows the saved list's badge.
        waitUntil { main.get().badgeView!!.visibility == View.VISIBLE }
        val item = savedItems().single()
        assertFalse(sheet.isShowing)
        assertEquals("alice", item.username)
        assertEquals("caption", item.content)
        assertEquals(listOf(false, true), item.downloadInfo.map { it.isVideo })
        item.downloadInfo.zip(listOf("a.jpg", "b.mp4")).forEach { (info, file) ->
            assertArrayEquals(bytesOf(file), app.contentResolver.openInputStream(Uri.parse(info.localPath))!!.use { it.readBytes() })
        }
        assertEquals(app.getString(R.string.save_history_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpOverlayShowsUntilItIsClosedOnce() {
        browser()
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
        // Until it is closed it shows again on every return to the page.
        main.pause().resume()
        val again = ShadowDialog.getLatestDialog()
        assertNotSame(help, again)
        again.findViewById<View>(R.id.ok_button)!!.performClick()
        idle()
        assertFalse(again.isShowing)
        main.pause().resume()
        idle()
        assertSame(again, ShadowDialog.getLatestDialog())
    }

    @Test
    fun backStepsBackInThePageThenLeavesIt() {
        val web = browser()
        // The page's history: the home page, then a profile the user opened from it.
        shadowOf(web).pushEntryToHistory("https://www.instagram.com/")
        shadowOf(web).pushEntryToHistory("https://www.instagram.com/alice/")
        main.get().onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertEquals("https://www.instagram.com/", web.url)
        assertEquals(1, main.get().binding.viewPager.currentItem)
        main.get().onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertEquals(0, main.get().binding.viewPager.currentItem)
    }

    @Test
    fun selectAllTogglesAndNothingSelectedTurnsDownloadOff() {
        val bridge = bridge(browser())
        val sheet = openSheet(bridge, 2)
        bridge.sendDataJson("{\"displayUrl\":\"${cdn}a.jpg\"}")
        bridge.sendDataJson("{\"displayUrl\":\"${cdn}b.jpg\"}")
        idle()
        sheet.selectAllText.performClick()
        idle()
        assertEquals(app.getString(R.string.download_count_empty), sheet.selectionCountText.text)
        assertEquals(app.getString(R.string.select_all), sheet.selectAllText.text)
        assertFalse(sheet.selectionCountText.isEnabled)
        cell(sheet, 0).performClick()
        cell(sheet, 1).performClick()
        idle()
        assertEquals("Download (2)", sheet.selectionCountText.text)
        assertEquals(app.getString(R.string.unselect_all), sheet.selectAllText.text)
        assertTrue(sheet.selectionCountText.isEnabled)
    }

    @Test
    fun blobVideoIsParsedFromItsPageIntoTheSheet() {
        post("REEL1", "reel1.mp4" to true)
        SessionUtils.cookies = "sessionid=s1; ds_user_id=42"
        val bridge = bridge(browser())
        val sheet = openSheet(bridge, 1)
        bridge.sendBlobData("{\"source\":\"https://www.instagram.com/reel/REEL1/\",\"thumbnail\":\"\"}")
        waitUntil { sheet.adapter.items.isNotEmpty() }
        assertEquals(listOf(DisplayInfo(null, "${cdn}reel1.mp4", true)), sheet.adapter.items)
        assertTrue(sheet.selectionCountText.isEnabled)
    }
}
