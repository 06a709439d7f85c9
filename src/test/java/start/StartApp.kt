package start

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ImageViewHolder
import androidx.lifecycle.ViewModelProvider
import app.main.GlobalConfigManager
import app.viewmodel.FeedViewModel
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.display.DisplayActivity
import com.valderio.downloaderinstag.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.InstagramServer
import java.io.File

/**
 * The app's start, with Robolectric as its host (README: "Start the app"). BasicApp comes from the
 * manifest; SplashActivity is started by the launcher intent and every activity it starts is
 * followed. With -Dlink=<url> the link is shared into MainActivity (SEND text/plain) as a user
 * sharing from Instagram does, and the run waits until it is saved. The stand-in Instagram server
 * serves the records of -Dinsta.data (examples/instagram by default); -Dconfig gives a remote config
 * value. Each screen is saved as a PNG under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val out = File("target/start")
    private var shots = 0

    @Test
    fun start() {
        val server = InstagramServer.start(File(System.getProperty("insta.data", "examples/instagram")), 0)
        System.setProperty("insta.host", server.baseUrl())
        try {
            out.deleteRecursively()
            out.mkdirs()
            // -Dconfig=<json>: the remote config value fetched before the start, activated as
            // BasicApp's fetch does; a negative version code keeps the start on the splash.
            System.getProperty("config")?.let {
                GlobalConfigManager.getRemoteConfig().c.put(mapOf("config" to it))
                GlobalConfigManager.getRemoteConfig().fetchAndActivate().addOnCompleteListener(GlobalConfigManager.INSTANCE)
                idle()
            }
            val main = follow(app().packageManager.getLaunchIntentForPackage(app().packageName)!!) ?: return
            val link = System.getProperty("link")
            if (!link.isNullOrEmpty()) {
                main.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link))
                val status = waitForSave(main.get())
                shoot(main.get(), "shared-link-status-$status")
            }
            val pages = main.get().binding.bottomNav.menu
            for (i in 0 until pages.size()) {
                main.get().selectPage(i)
                shoot(main.get(), "main-page-$i-" + pages.getItem(i).title)
            }
            for (id in listOf(R.id.drawer_login_facebook, R.id.drawer_help, R.id.drawer_about, R.id.drawer_buy_vip)) {
                main.get().binding.navView.menu.performIdentifierAction(id, 0)
                followStarted()
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shootDialog(it, it.javaClass.simpleName) }
            }
            main.get().selectPage(2)
            idle()
            (main.get().findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0) as? ImageViewHolder)?.let { row ->
                row.itemView.performClick()
                idle()
                shadowOf(app()).nextStartedActivity?.let { showItem(it) }
                useSheet(main.get(), row)
            }
            assertTrue(shots > 0)
        } finally {
            server.stop()
            System.clearProperty("insta.host")
        }
    }

    private fun app() = RuntimeEnvironment.getApplication()

    /** Opens the saved item as the list does, waits for its first page, then uses its menu. */
    private fun showItem(intent: Intent) {
        val display = Robolectric.buildActivity(DisplayActivity::class.java, intent).setup().get()
        val pages = display.binding.viewPager.getChildAt(0) as ViewGroup
        val end = System.currentTimeMillis() + 10_000
        while (((pages.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ImageView)?.drawable == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        shoot(display, "DisplayActivity")
        for (id in listOf(R.id.menu_copy_share_url, R.id.menu_share_url, R.id.menu_share, R.id.menu_copy, R.id.menu_copy_text)) {
            shadowOf(display).clickMenuItem(id)
            said("DisplayActivity menu " + display.resources.getResourceEntryName(id))
        }
    }

    /** The saved item's sheet (each action from a fresh sheet), then the list's launch-Instagram item. */
    private fun useSheet(main: MainActivity, row: ImageViewHolder) {
        for (id in listOf(R.id.sheet_open_instagram, R.id.sheet_share, R.id.sheet_repost)) {
            row.selectIcon.performClick()
            idle()
            val sheet = ShadowDialog.getLatestDialog()
            if (id == R.id.sheet_open_instagram) {
                save(sheet.window!!.decorView, "item-sheet")
            }
            sheet.findViewById<View>(id)!!.performClick()
            said("item sheet " + main.resources.getResourceEntryName(id))
        }
        shadowOf(main).clickMenuItem(R.id.itemLaunchIg)
        said("saved list menu itemLaunchIg")
    }

    /** Prints (and keeps in actions.txt) what an action gave: the intent it started, the clipboard, the toast. */
    private fun said(action: String) {
        idle()
        val started = shadowOf(app()).nextStartedActivity
        val sent = started?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
        val clip = (app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        val line = action + ": started " + sent?.let { it.toString() + " " + it.extras?.let { e -> e.keySet().associateWith { k -> e.get(k) } } } +
            "; clipboard " + clip?.getItemAt(0)?.text + "; toast " + ShadowToast.getTextOfLatestToast()
        println(line)
        File(out, "actions.txt").appendText(line + "\n")
    }

    /** Starts the activity of [intent] and every one it starts in turn; returns MainActivity's. */
    private fun follow(intent: Intent): ActivityController<MainActivity>? {
        var next: Intent? = intent
        var main: ActivityController<MainActivity>? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, next).setup()
            shoot(controller.get(), type.simpleName)
            if (controller.get() is MainActivity) {
                @Suppress("UNCHECKED_CAST")
                main = controller as ActivityController<MainActivity>
            }
            next = shadowOf(app()).nextStartedActivity
        }
        return main
    }

    private fun followStarted() {
        idle()
        shadowOf(app()).nextStartedActivity?.let { follow(it) }
    }

    /** Runs the main looper until the shared link reaches a final status; returns it. */
    private fun waitForSave(activity: MainActivity): Int {
        val model = ViewModelProvider(activity)[FeedViewModel::class.java]
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            idle()
            val status = model.pendingItem.value?.status
            if (status != null && (status < 0 || status == 5 || status == 6)) {
                return status
            }
            Thread.sleep(20)
        }
        return 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shoot(activity: Activity, name: String) = save(activity.window.decorView, name)

    private fun shootDialog(dialog: Dialog, name: String) {
        save(dialog.window!!.decorView, name)
        dialog.dismiss()
    }

    private fun save(view: View, name: String) {
        idle()
        if (view.width == 0 || view.height == 0) {
            return
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "%02d-%s.png".format(shots++, name.replace(Regex("[^A-Za-z0-9-]"), "_"))).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
