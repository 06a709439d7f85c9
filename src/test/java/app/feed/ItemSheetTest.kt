/*
 * Checks the intents fired by the saved list's item sheet and toolbar item, with and without an
 * Instagram package registered in the shadow package manager. Each test saves items through the
 * harness's save and opens the list. For each action, tap opens the row's sheet, clicks the action
 * and runs pending work, and the result is read from Robolectric's queue of started activities.
 * Share and repost go through a chooser, so chosen unwraps the chooser's EXTRA_INTENT before the
 * action, package and streams are checked. Open-in-Instagram and the launch item start their
 * intents directly.
 */
package app.feed

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import app.AppHarness
import app.storage.db.DatabaseProvider
import app.storage.db.InsItem
import com.valderio.database.ImageInfo
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import downloader.StorageConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The saved list's item sheet (the row's select icon: open in Instagram, share, repost) and the
 * list's launch-Instagram menu item, on posts saved from the stand-in server, with Instagram
 * installed or not; the intents that leave the app are read as Robolectric records them.
 */
@RunWith(RobolectricTestRunner::class)
class ItemSheetTest : AppHarness(server = true, loggedIn = true) {
    /**
     * The component installInstagram registers; the launch-item check expects exactly this
     * component to be started.
     */
    private val instagram = ComponentName("com.instagram.android", "com.instagram.android.Launcher")

    private fun installInstagram() {
        // The package, an activity for it and a MAIN/LAUNCHER filter are all registered, so a
        // lookup of the package's launcher activity can find this component.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = instagram.packageName })
        pm.addActivityIfNotPresent(instagram)
        pm.addIntentFilterForActivity(instagram, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Opens the sheet of row [position] from its select icon and taps [action] in it. */
    private fun tap(main: MainActivity, position: Int, action: Int) {
        // row comes from the harness; the select icon is what opens the sheet.
        row(position)!!.selectIcon.performClick()
        // The latest dialog Robolectric recorded, so the sheet must have been opened by the line
        // above.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(action)!!.performClick()
        // Every action closes the sheet before its work is checked.
        assertFalse(sheet.isShowing)
        // Runs the action's posted work, so its started intent or toast is there to read.
        idle()
    }

    /**
     * Takes the next started activity off Robolectric's queue and returns the intent wrapped under
     * EXTRA_INTENT; a start without that extra fails on !!.
     */
    private fun chosen(): Intent = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    /**
     * Reads the stream list that multi-file sends carry.
     */
    private fun streams(intent: Intent) = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)

    @Test
    fun sheetOpensThePostInInstagramSharesAndRepostsItsMediaAndTheMenuOpensInstagram() {
        installInstagram()
        val item = save("SHEET1", "sheet1a.png", "sheet1b.png")
        // The expected streams are the stored localPaths, in stored order.
        val files = item.downloadInfo.map { Uri.parse(it.localPath) }
        val main = openSavedList()

        tap(main, 0, R.id.sheet_open_instagram)
        val post = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, post.action)
        // The view intent is pinned to the Instagram package by name and carries the item's
        // instagramUrl as data.
        assertEquals(instagram.packageName, post.`package`)
        assertEquals(Uri.parse(item.instagramUrl), post.data)

        tap(main, 0, R.id.sheet_share)
        val share = chosen()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Two files give ACTION_SEND_MULTIPLE, with the stored uris passed on unchanged.
        assertEquals(files, streams(share))

        tap(main, 0, R.id.sheet_repost)
        // Repost puts the caption on the clipboard as well as starting the send.
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("caption of SHEET1", clipboard.primaryClip!!.getItemAt(0).text)
        val repost = chosen()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, repost.action)
        assertEquals(instagram.packageName, repost.`package`)
        assertEquals(files, streams(repost))

        // Robolectric's menu click goes through the activity's item handler.
        shadowOf(main).clickMenuItem(R.id.itemLaunchIg)
        assertEquals(instagram, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun withoutInstagramTheSheetAndTheMenuSaySo() {
        save("NOIG1", "noig1.png")
        val main = openSavedList()
        tap(main, 0, R.id.sheet_open_instagram)
        // Both messages are literal strings, not resources.
        assertEquals("Please install Instragram", ShadowToast.getTextOfLatestToast())
        shadowOf(main).clickMenuItem(R.id.itemLaunchIg)
        idle()
        assertEquals("Do not install instagram", ShadowToast.getTextOfLatestToast())
        // Neither action started anything, since the queue is still empty.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun oneFileIsSharedAloneFilesOnDiskThroughTheFileProviderAndAnItemWithoutMediaHasNoData() {
        val one = save("ONE1", "one1.png")
        // The createTime offsets of 1 and 2 order the rows newest first: NONE1 at 0, this item at
        // 1, the saved post ONE1 at 2.
        val onDisk = InsItem().apply {
            instagramUrl = "https://www.instagram.com/p/DISK1/"
            createTime = one.createTime + 1
            for (name in listOf("disk1a.png", "disk1b.png")) {
                // Two bytes per file, so reading each back through the provider can be checked by
                // its size.
                val file = File(StorageConfig.downloadDir, name).apply { writeBytes(byteArrayOf(1, 2)) }
                // Here localPath is a plain absolute file path, not a uri as in the items saved
                // through the server.
                downloadInfo.add(ImageInfo(name, "", file.absolutePath))
            }
        }
        db { it.insert(onDisk) }
        // The app's insert writes no empty media list; a row read back with empty media text has one.
        DatabaseProvider.getDatabase(app).openHelper.writableDatabase.execSQL(
            "INSERT INTO InsItem (instagram_url, username, profile_pic, createTime, content, downloadInfo) VALUES (?, '', '', ?, '', '')",
            arrayOf<Any>("https://www.instagram.com/p/NONE1/", one.createTime + 2)
        )
        val main = openSavedList()

        tap(main, 2, R.id.sheet_share)
        val alone = chosen()
        assertEquals(Intent.ACTION_SEND, alone.action)
        assertEquals("image/*", alone.type)
        assertEquals(Uri.parse(one.downloadInfo[0].localPath), alone.getParcelableExtra(Intent.EXTRA_STREAM))

        tap(main, 1, R.id.sheet_share)
        val provided = streams(chosen())!!
        // The plain paths are turned into content uris before sending.
        assertEquals(listOf("content", "content"), provided.map { it.scheme })
        // All of them come from the app's own fileprovider authority.
        assertEquals(listOf(app.packageName + ".fileprovider"), provided.map { it.authority }.distinct())
        // Each uri opens through the resolver and yields the 2 bytes written above.
        assertEquals(listOf(2, 2), provided.map { uri -> app.contentResolver.openInputStream(uri)!!.use { it.readBytes().size } })

        // On the row without media, the share and then the repost.
        tap(main, 0, R.id.sheet_share)
        tap(main, 0, R.id.sheet_repost)
        // The toast read is the latest one, the repost's.
        assertEquals("No data", ShadowToast.getTextOfLatestToast())
        // Nothing was taken off the queue since the last check, so neither the share nor the
        // repost on the empty row started an activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
