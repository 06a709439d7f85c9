package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.browser.task.BrowserFragment
import app.feed.DownloadFragment
import app.feed.FeedFragment
import com.valderio.database.ImageInfo

/**
 * The pages of a screen's pager, by kind: 0 the media of the item DisplayActivity shows, one
 * MediaPageFragment each (data is their list, ArrayList<ImageInfo>); 1 MainActivity's pages in the
 * order of the bottom navigation (menu_bottom_nav): the download page, the browser and the saved
 * list (data is the browser page once it is made, else null).
 */
class PageAdapter(activity: FragmentActivity, val kind: Int) : FragmentStateAdapter(activity) {
    var data: Any? = if (kind == 0) ArrayList<ImageInfo>() else null

    override fun getItemCount(): Int {
        return if (kind == 0) (data as ArrayList<*>).size else 3
    }

    override fun createFragment(position: Int): Fragment {
        if (kind == 0) {
            return MediaPageFragment.newInstance((data as ArrayList<*>)[position] as ImageInfo)
        }
        return when (position) {
            0 -> DownloadFragment()
            1 -> BrowserFragment().also { data = it }
            else -> FeedFragment()
        }
    }
}
