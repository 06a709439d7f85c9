/*
 * Checks the cold start through the harness's launch, which hands its callback the splash activity
 * and the intent it started. The test then walks every bottom-navigation page and looks up the
 * drawer's login, help and about entries.
 */
package start

import app.AppHarness
import app.browser.task.BrowserFragment
import app.feed.DownloadFragment
import app.feed.FeedFragment
import com.valderio.downloaderinstag.BasicApp
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start as the launcher does it: BasicApp, SplashActivity, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppHarness() {
    @Test
    fun launcherOpensTheMainScreenWithItsPagesNavigationAndDrawer() {
        assertTrue(app is BasicApp)
        // The callback asserts that the splash has finished itself and that its next intent names
        // MainActivity.
        val main = launch { splash, next ->
            assertTrue(splash.isFinishing)
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        }!!.get()
        val pages = main.binding.bottomNav.menu
        assertEquals(3, pages.size())
        // Selecting each page and idling must leave that page's menu item checked. Afterwards the
        // fragment manager must hold a download, a browser and a feed fragment.
        for (i in 0 until pages.size()) {
            main.selectPage(i)
            idle()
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
