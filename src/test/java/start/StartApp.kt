package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.main.GlobalConfigManager
import app.viewmodel.FeedViewModel
import com.valderio.downloaderinstag.R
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
            main.get().findViewById<View>(R.id.recycler_view)?.let { list ->
                (list as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(0)?.itemView?.performClick()
                followStarted()
            }
            assertTrue(shots > 0)
        } finally {
            server.stop()
            System.clearProperty("insta.host")
        }
    }

    private fun app() = RuntimeEnvironment.getApplication()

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
