package app.callback

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.feed.DownloadFragment
import app.model.PendingItem

/**
 * The download page's observers of the view model, by kind: 1 shows the outcome message of a
 * fetch (progressMessage) as a toast; 2 shows the pending item (pendingItem) on the preview card
 * and keeps it in the fragment.
 */
class FragmentAction(val fragment: DownloadFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val message = value as String?
                val context = fragment.context
                if (context != null && !message.isNullOrEmpty()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val item = value as PendingItem? ?: return
                fragment.pendingItem = item
                fragment.previewCard.value.visibility = View.VISIBLE
                fragment.viewHolder?.bind(item)
            }
        }
    }
}
