/*
 * Drives the drawer and options menu of the MainActivity the harness launches, following each
 * click to the activity it starts. logIn plays the login page's part: it sets cookies on
 * CookieManager, fires the page-load callbacks and loads the home page, after which LoginActivity
 * either finishes or stays open. The tests then check the session in SessionUtils and in the
 * "valderio" preferences, the drawer item's title switching between log in and log out, and the
 * help and about screens' titles and content.
 */
package com.valderio.downloaderinstag.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import app.AppHarness
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.help.HelpActivity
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
import session.SessionUtils

/**
 * The main screen's drawer and menu screens: log in (LoginActivity; the test sets the cookies the
 * login page would set, through CookieManager, and the page finishes loading) and log out, help and
 * about.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest : AppHarness(launch = true) {
    private val home = "https://www.instagram.com/"

    /**
     * The same drawer item serves for both log in and log out, so its title is the visible sign of
     * the session state.
     */
    private fun loginTitle() = main.get().binding.navView.menu.findItem(R.id.drawer_login_facebook).title

    private fun storedCookies() = app.getSharedPreferences("valderio", Context.MODE_PRIVATE).getString("cookies", null)

    /** Creates the activity the last click started, checking that it is of [type]. */
    private fun <T : Activity> started(type: Class<T>): ActivityController<T> {
        // Idling first lets a start posted through the main looper run before the started intent
        // is read.
        idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        // setup takes the activity through create, start and resume, so its views are built and
        // shown.
        return Robolectric.buildActivity(type, next).setup()
    }

    private fun drawer(id: Int) = main.get().binding.navView.menu.performIdentifierAction(id, 0)

    /** The login page: the user signs in, the page sets [cookies] and goes on to the home page. */
    private fun logIn(vararg cookies: String): LoginActivity {
        drawer(R.id.drawer_login_facebook)
        val login = started(LoginActivity::class.java).get()
        val web = login.getBinding().webView
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(web).lastLoadedUrl)
        // The login page loads no plain-HTTP part into its HTTPS pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // The cookies are set before the load callbacks fire and the home page loads, so whatever
        // those trigger already sees them.
        cookies.forEach { CookieManager.getInstance().setCookie(home, it) }
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(home)
        idle()
        return login
    }

    @Test
    fun loginKeepsTheSessionCookiesAndLogoutClearsThem() {
        assertEquals(app.getString(R.string.login_facebook), loginTitle())
        val login = logIn("sessionid=s1", "ds_user_id=42")
        assertTrue(login.isFinishing)
        // Both cookies come back joined by "; " in the order they were set.
        assertEquals("sessionid=s1; ds_user_id=42", SessionUtils.cookies)
        assertEquals(SessionUtils.cookies, storedCookies())
        // The title is checked only after the main screen is paused and resumed.
        main.pause().resume()
        assertEquals(app.getString(R.string.logout_facebook), loginTitle())

        // Clicked while logged in, the item logs out: the stored cookies and the CookieManager
        // cookies are cleared, the title returns to log in, and no activity starts.
        drawer(R.id.drawer_login_facebook)
        idle()
        assertNull(storedCookies())
        assertNull(CookieManager.getInstance().getCookie(home))
        assertEquals(app.getString(R.string.login_facebook), loginTitle())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun cookiesWithoutASessionKeepTheLoginPageOpen() {
        // ds_user_id and csrftoken without sessionid are not a session, so the screen stays open
        // and nothing is saved.
        val login = logIn("ds_user_id=42", "csrftoken=t")
        assertFalse(login.isFinishing)
        assertNull(SessionUtils.cookies)
        assertNull(storedCookies())
    }

    @Test
    fun helpAndAboutOpenFromTheMenuAndDrawerWithTheirTitlesAndPages() {
        // Help is reachable both from the options menu and from the drawer, and each must start
        // HelpActivity.
        shadowOf(main.get()).clickMenuItem(R.id.action_help)
        started(HelpActivity::class.java)
        drawer(R.id.drawer_help)
        val help = started(HelpActivity::class.java).get()
        assertEquals(app.getString(R.string.title_help), help.toolbar.title)
        // The help page holds its button inside splash_container.
        assertNotNull(help.findViewById<ViewGroup>(R.id.splash_container)!!.findViewById(R.id.button))

        drawer(R.id.drawer_about)
        // About opens WebActivity, a web screen, titled with the about string rather than an
        // activity of its own.
        val about = started(WebActivity::class.java).get()
        assertEquals(app.getString(R.string.title_about_us), about.toolbar.title)
        assertEquals("https://docs.example/home", shadowOf(about.getBinding().webView).lastLoadedUrl)
    }
}
