package start

import android.os.Looper
import app.browser.task.BrowserFragment
import app.feed.DownloadFragment
import app.feed.FeedFragment
import com.valderio.downloaderinstag.BasicApp
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import com.valderio.downloaderinstag.ui.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start as the launcher does it: BasicApp, SplashActivity, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Test
    fun launcherOpensTheMainScreenWithItsPagesNavigationAndDrawer() {
        assertTrue(app is BasicApp)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        assertTrue(splash.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val pages = main.binding.bottomNav.menu
        assertEquals(3, pages.size())
        for (i in 0 until pages.size()) {
            main.selectPage(i)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(pages.getItem(i).isChecked)
        }
        val fragments = main.supportFragmentManager.fragments
        assertTrue(fragments.any { it is DownloadFragment })
        assertTrue(fragments.any { it is BrowserFragment })
        assertTrue(fragments.any { it is FeedFragment })
        val drawer = main.binding.navView.menu
        assertNotNull(drawer.findItem(R.id.drawer_login_facebook))
        assertNotNull(drawer.findItem(R.id.drawer_help))
        assertNotNull(drawer.findItem(R.id.drawer_about))
    }
}
