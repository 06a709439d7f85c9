/*
 * Serves both of the main screen's menus with one method, chosen by kind. Bottom-navigation taps
 * map to a pager page by their position in the menu. Drawer taps toggle the session, open a dialog
 * or screen, or request consent, then close the drawer. Every selection returns true, so the
 * tapped item is kept as selected.
 */
package app.feed

import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.CookieManager
import androidx.core.view.GravityCompat
import ads.ConsentManager
import app.billing.RemoveAdsDialog
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.LoginActivity
import com.valderio.downloaderinstag.ui.WebActivity
import com.valderio.downloaderinstag.ui.help.HelpActivity
import com.valderio.downloaderinstag.ui.main.MainActivity
import home.ConsentCallback
import session.SessionUtils

/**
 * The main screen's menus, by kind: 0 the bottom navigation, whose items select the pager page of
 * the same index (menu_bottom_nav); 1 the drawer: log in, or log out when cookies are stored; the
 * remove-ads dialog; help; about; the consent (privacy) settings. A drawer choice closes the drawer.
 */
class MenuSelectListener(val activity: MainActivity, val kind: Int) :
    NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both listener interfaces declare this same method, so one override handles the bottom
     * navigation and the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val menu = activity.binding.bottomNav.menu
                // The page is the item's index, not its id; for example, the third item (index 2)
                // selects page 2, where PageChangeListener hides the badge. If two items shared an
                // id, each match would call selectPage and the last would win.
                for (index in 0 until menu.size()) {
                    if (menu.getItem(index).itemId == item.itemId) {
                        activity.selectPage(index)
                    }
                }
            }
            else -> {
                when (item.itemId) {
                    R.id.drawer_login_facebook -> {
                        // Non-empty cookies mean a session exists, so the tap logs out: it clears
                        // the stored session and the WebView cookies, then updateMenuItems
                        // refreshes the drawer. With null or empty cookies, it opens the login
                        // screen instead.
                        if (!TextUtils.isEmpty(SessionUtils.cookies)) {
                            SessionUtils.clearSession()
                            CookieManager.getInstance().removeAllCookies(null)
                            activity.updateMenuItems()
                        } else {
                            activity.startActivity(Intent(activity, LoginActivity::class.java))
                        }
                    }
                    R.id.drawer_buy_vip -> RemoveAdsDialog(activity).show()
                    R.id.drawer_help -> activity.startActivity(Intent(activity, HelpActivity::class.java))
                    R.id.drawer_about -> activity.startActivity(Intent(activity, WebActivity::class.java))
                    R.id.menu_privacy_setting -> ConsentManager.requestConsent(activity, ConsentCallback(activity))
                }
                // Runs for every drawer id, including ones matched by no branch above.
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
        return true
    }
}
