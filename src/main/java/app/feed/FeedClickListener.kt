/*
 * Hides the keyboard, deletes the pending item, hides a layout or changes the tip bar, depending
 * on the kind passed to the constructor: 0 closes the soft keyboard and clears the search view's
 * focus, 1 deletes the pending item, 2 hides the empty layout, 3 requests storage permission and
 * hides the tip bar, and any other value turns tips off and hides the tip bar.
 */
package app.feed

import android.view.View
import android.widget.Toast
import app.share.ShareUtilsKt.requestStoragePermission
import app.AppContext
import app.util.AppUtils
import com.valderio.downloaderinstag.BasicApp
import com.valderio.downloaderinstag.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeedClickListener(val fragment: DownloadFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (v.context.applicationContext as BasicApp).inputMethodManager.hideSoftInputFromWindow(
                    v.windowToken,
                    0
                )
                fragment.binding.searchView.clearFocus()
            }
            1 -> {
                // Nothing happens when there is no pending item or it carries no insItem.
                fragment.pendingItem?.insItem?.let {
                    // A true result ends the click with no feedback; only a false result leads to
                    // the toast.
                    if (AppUtils.deleteInsItem(AppContext.getContext(), it)) {
                        return
                    } else {
                        // A fragment with no context gets no toast, and the failure passes
                        // silently.
                        val context = fragment.context ?: return
                        val message = context.getString(R.string.toast_delete_fail)
                        // The message string is read before launching, so the coroutine only needs
                        // the captured context and text.
                        GlobalScope.launch(Dispatchers.Main) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            2 -> {
                fragment.binding.emptyLayout.root.visibility = View.GONE
            }
            3 -> {
                requestStoragePermission(fragment, null)
                fragment.binding.clTip.visibility = View.GONE
            }
            else -> {
                AppUtils.tipEnabled = false
                fragment.binding.clTip.visibility = View.GONE
            }
        }
    }
}
