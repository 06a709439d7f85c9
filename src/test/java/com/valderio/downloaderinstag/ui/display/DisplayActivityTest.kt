/*
 * Opens DisplayActivity the ways the app does, through MediaUtils.tryOpen in open or by tapping
 * the first row of the saved list, on items saved from the harness server while logged in. Each
 * screen is built from the intent the app recorded as started, so it receives exactly the extras
 * its caller packed. The tests check the pager and its "current/total" counter, the owner and
 * caption header, and each menu action's clipboard, toast, share chooser and MediaStore insert.
 * They also check the clipboard check run on resume, an intent with no item, and extras that
 * cannot be read.
 */
package com.valderio.downloaderinstag.ui.display

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import app.AppHarness
import app.storage.db.InsItem
import clipboard.ClipboardHelper
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import media.MediaUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * DisplayActivity as its callers open it (the saved list's tap, MediaUtils.tryOpen) on posts saved
 * from the stand-in server: its pages, counter, owner and caption, its menu, the clipboard check on
 * resume, and the intents it cannot read.
 */
@RunWith(RobolectricTestRunner::class)
class DisplayActivityTest : AppHarness(server = true, loggedIn = true) {
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private fun open(item: InsItem): ActivityController<DisplayActivity> {
        // tryOpen must report true, and the intent it started is then built into the activity.
        assertTrue(MediaUtils.tryOpen(app, item))
        return Robolectric.buildActivity(DisplayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /**
     * The share actions start a chooser, and the intent they wrap sits in EXTRA_INTENT, so this
     * unwraps it for the checks.
     */
    private fun chosen(): Intent = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun savedItemTappedInTheListShowsItsPagesCounterOwnerAndCaption() {
        save("SHOW1", "show1a.png", "show1b.png")
        openSavedList()
        row(0)!!.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        val display = Robolectric.buildActivity(DisplayActivity::class.java, intent).setup().get()
        val pages = display.binding.viewPager.getChildAt(0) as ViewGroup
        // Images load asynchronously, so this polls until the first page's ImageView, nested
        // inside the pager's first child, has a drawable.
        waitUntil { ((pages.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ImageView)?.drawable != null }
        assertNotNull(((pages.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable)
        assertEquals(2, display.mAdapter.itemCount)
        // The counter is the 1-based position over the item count: index 0 of two media shows
        // "1/2", and moving to index 1 below gives "2/2".
        assertEquals("1/2", display.binding.counter.text.toString())
        assertEquals("Alice A", display.binding.header.userName.text.toString())
        assertEquals("caption of SHOW1", display.binding.header.caption.text.toString())
        // Light on the black the screen paints.
        assertTrue(Color.luminance(display.binding.counter.currentTextColor) > 0.5f)
        display.binding.viewPager.currentItem = 1
        idle()
        assertEquals("2/2", display.binding.counter.text.toString())
    }

    @Test
    fun menuCopiesAndSharesTheLinkTheCurrentMediaAndTheCaption() {
        val item = save("MENU1", "menu1a.png", "menu1b.png")
        val display = open(item).get()
        // The second page is selected first, so actions on the current media must use index 1, as
        // the stream check against downloadInfo[1] below shows.
        display.binding.viewPager.currentItem = 1
        val menu = shadowOf(display)

        menu.clickMenuItem(R.id.menu_copy_share_url)
        idle()
        assertEquals("Share URL", clipboard.primaryClip!!.description.label)
        assertEquals(item.instagramUrl, clipboard.primaryClip!!.getItemAt(0).text)
        // Copying the share url labels the clip "Share URL" and confirms it with a toast.
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())

        menu.clickMenuItem(R.id.menu_share_url)
        val link = chosen()
        assertEquals(Intent.ACTION_SEND, link.action)
        assertEquals(item.instagramUrl, link.getStringExtra(Intent.EXTRA_TEXT))

        // This action both copies the caption, which ClipboardHelper also records, and opens a
        // chooser aimed at the Instagram app with an image type and the current media's local path
        // as the stream.
        menu.clickMenuItem(R.id.menu_share)
        assertEquals("caption of MENU1", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("caption of MENU1", ClipboardHelper.lastCopiedText)
        val media = chosen()
        assertEquals("com.instagram.android", media.`package`)
        assertEquals("image/*", media.type)
        assertEquals(Uri.parse(item.downloadInfo[1].localPath), media.getParcelableExtra(Intent.EXTRA_STREAM))

        menu.clickMenuItem(R.id.menu_copy)
        // Only the most recent insert is inspected: it must target external images with the app's
        // relative picture folder.
        val copy = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, copy.uri)
        assertEquals("Pictures/Ins_Picture", copy.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))

        // This replaces the caption left by the share action, so the check below passes only if
        // copying the text writes the clip again under its "text" label.
        clipboard.setText("")
        menu.clickMenuItem(R.id.menu_copy_text)
        idle()
        assertEquals("text", clipboard.primaryClip!!.description.label)
        assertEquals("caption of MENU1", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun resumingWithANewInstagramLinkCopiedGoesBackToTheMainScreen() {
        val controller = open(save("CLIP1", "clip1.png"))
        // Copying the share url puts this item's own link on the clipboard before the screen is
        // resumed.
        shadowOf(controller.get()).clickMenuItem(R.id.menu_copy_share_url)
        controller.pause().resume()
        // idleFor advances the main looper's clock by 600 ms, so delayed work posted on resume
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The link it copied itself is no reason to leave.
        assertFalse(controller.get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        // A different post link on the clipboard must, on the next resume, start MainActivity and
        // finish this screen.
        clipboard.setText("https://www.instagram.com/p/OTHER/")
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun intentWithoutAnItemShowsNoPagesAndOneThatCannotBeReadFinishes() {
        // With no extras the screen stays open with zero items, and the counter reads "1/0".
        val empty = Robolectric.buildActivity(DisplayActivity::class.java, Intent(app, DisplayActivity::class.java)).setup().get()
        assertFalse(empty.isFinishing)
        assertEquals("1/0", empty.binding.counter.text.toString())
        // No page, so there is nothing to share or copy.
        shadowOf(empty).clickMenuItem(R.id.menu_share)
        shadowOf(empty).clickMenuItem(R.id.menu_copy)
        // With no page, neither share nor copy may start anything or set the clipboard.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(clipboard.primaryClip)

        // Extras as another process left them, holding a value of a type no Parcel knows.
        val parcel = Parcel.obtain()
        // The first int reserves room for the payload length, which is written back once the
        // payload's end is known.
        parcel.writeInt(0)
        parcel.writeInt(0x4C444E42)
        val start = parcel.dataPosition()
        // The payload is one entry, key "x", followed by a value type number, 999, that no reader
        // handles.
        parcel.writeInt(1)
        parcel.writeString("x")
        parcel.writeInt(999)
        val end = parcel.dataPosition()
        parcel.setDataPosition(0)
        // end minus start is the byte size of everything after the marker int, written over the
        // reserved slot before the read.
        parcel.writeInt(end - start)
        parcel.setDataPosition(0)
        val extras = Bundle()
        // The bundle takes in the raw data here, so the failure is left to DisplayActivity's own
        // read of its extras, and create alone must then finish it.
        extras.readFromParcel(parcel)
        val bad = Intent(app, DisplayActivity::class.java).replaceExtras(extras)
        assertTrue(Robolectric.buildActivity(DisplayActivity::class.java, bad).create().get().isFinishing)
    }
}
