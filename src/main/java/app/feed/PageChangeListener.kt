package app.feed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.valderio.downloaderinstag.ui.main.MainActivity

/**
 * Keeps the bottom navigation on the page the pager shows; opening the saved list (page 2) hides
 * the new-item badge.
 */
class PageChangeListener(val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val menu = activity.binding.bottomNav.menu
        if (position < menu.size()) {
            menu.getItem(position).isChecked = true
        }
        if (position == 2) {
            activity.badgeView?.visibility = View.GONE
        }
    }
}
