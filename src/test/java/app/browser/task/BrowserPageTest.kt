package app.browser.task

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.main.BrowserHelpSettings
import app.share.ShareUtilsKt
import app.storage.db.InsItem
import com.valderio.database.InsImageDatabase
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo
import com.valderio.downloaderinstag.ui.main.brower.WebBridge
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.Prefs
import session.SessionUtils
import standin.InstagramServer
import java.io.File
import java.util.concurrent.Executors

/**
 * The browser page of the main screen (BrowserFragment). A WebView runs no script under
 * Robolectric, so the test plays the page's part: it calls the bridge's JavaScript-interface
 * methods with the data the page's script would send. Media are fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserPageTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var server: InstagramServer
    private lateinit var data: File
    private val worker = Executors.newSingleThreadExecutor()
    private val cdn = "https://scontent.cdninstagram.com/media/"

    @Before
    fun startMain() {
        data = folder.newFolder("instagram")
        server = InstagramServer.start(data, 0)
        System.setProperty("insta.host", server.baseUrl())
        // Each test has a new application; the app's cached preferences and cookies are statics.
        Prefs.sharedPreferences = null
        ShareUtilsKt.sharedPreferences = null
        SessionUtils.cookies = null
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("insta.host")
        SessionUtils.cookies = null
        InsImageDatabase.instance?.close()
        InsImageDatabase.instance = null
        worker.shutdown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the browser page from the bottom navigation; returns its web view. */
    private fun browser(): WebView {
        main.get().binding.bottomNav.selectedItemId = main.get().binding.bottomNav.menu.getItem(1).itemId
        idle()
        return (main.get().mAdapter.data as BrowserFragment).binding.webView
    }

    private fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("ADAPTATION_HOLDER") as WebBridge

    private fun bytesOf(file: String) = ByteArray(6000) { (file.hashCode() + it).toByte() }

    private fun media(vararg files: String) = files.forEach { File(data, it).writeBytes(bytesOf(it)) }

    /** The page's download button: the post's profile goes to the bridge, which opens the sheet. */
    private fun openSheet(bridge: WebBridge, num: Int): SelectionDialog {
        bridge.startReceiveData("{\"describe\":\"caption\",\"headUrl\":\"${cdn}head.jpg\",\"userName\":\"alice\",\"num\":$num}")
        idle()
        return ShadowDialog.getLatestDialog() as SelectionDialog
    }

    private fun cell(sheet: SelectionDialog, i: Int): View = sheet.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView

    private fun <T> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun savedItems(): List<InsItem> = worker.submit<List<InsItem>> {
        val db = InsImageDatabase.instance ?: return@submit emptyList()
        val urls = db.openHelper.readableDatabase.query("SELECT instagram_url FROM InsItem").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        urls.map { db.insItemDao().findByUrl(it)!! }
    }.get()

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
        waitFor { main.get().badgeView!!.visibility.takeIf { it == View.VISIBLE } }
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
        media("reel1.mp4")
        File(data, "REEL1.json").writeText(
            "{\"shortcode\":\"REEL1\",\"media_id\":\"901\",\"owner\":{\"id\":\"42\",\"username\":\"alice\"," +
                "\"full_name\":\"Alice\",\"profile_pic\":\"head.jpg\"},\"caption\":\"c\",\"media\":[{\"file\":\"reel1.mp4\",\"video\":true}]}"
        )
        SessionUtils.cookies = "sessionid=s1; ds_user_id=42"
        val bridge = bridge(browser())
        val sheet = openSheet(bridge, 1)
        bridge.sendBlobData("{\"source\":\"https://www.instagram.com/reel/REEL1/\",\"thumbnail\":\"\"}")
        val shown = waitFor { sheet.adapter.items.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(DisplayInfo(null, "${cdn}reel1.mp4", true)), shown)
        assertTrue(sheet.selectionCountText.isEnabled)
    }
}
