package app.feed

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.valderio.downloaderinstag.ui.main.MainActivity

/**
 * Keeps the new-item badge at the top end of the saved item's icon (the bottom navigation's third
 * item) whenever the bottom navigation is laid out; the margins MainActivity gives it hold until
 * then.
 */
class LayoutChangeListener(val activity: MainActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val badge = activity.badgeView ?: return
        val menuView = activity.binding.bottomNav.getChildAt(0) as? BottomNavigationMenuView ?: return
        val itemView = menuView.getChildAt(2) ?: return
        val icon = itemView.findViewById<View>(com.google.android.material.R.id.navigation_bar_item_icon_view) ?: return
        if (icon.width == 0) {
            return
        }
        val params = badge.layoutParams as FrameLayout.LayoutParams
        val start = icon.left + icon.width - badge.width / 2
        val top = maxOf(0, icon.top - badge.height / 2)
        if (params.marginStart != start || params.topMargin != top) {
            params.marginStart = start
            params.topMargin = top
            badge.layoutParams = params
        }
    }
}
