/*
 * ViewPager2 calls onPageSelected when a page becomes selected, and the counter text is rebuilt
 * each time.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import com.valderio.downloaderinstag.ui.display.DisplayActivity

/**
 * Keeps DisplayActivity's counter ("2/4") on the page shown.
 */
class DisplayPageCallback(val activity: DisplayActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Position 0 with three media shows "1/3"; the total is the adapter's data list size.
        activity.binding.counter.text = (position + 1).toString() + "/" + (activity.mAdapter.data as ArrayList<*>).size
    }
}
