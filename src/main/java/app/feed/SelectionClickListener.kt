/*
 * Handles the feed's bulk-delete controls, choosing one of three actions from the mode fixed at
 * construction. Mode 0 toggles the clicked checkbox and copies its state into every item's
 * deleteSelected flag. Mode 1 collects the selected items' URLs and file paths and passes them to
 * a background DeleteItemsTask, while it also removes those items from the adapter list. Any other
 * mode dismisses the owner's adDialog.
 */
package app.feed

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.lifecycle.lifecycleScope
import app.storage.db.InsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectionClickListener(owner: FeedFragment, mode: Int) : View.OnClickListener {
    private val mode: Int
    private val owner: FeedFragment

    init {
        this.owner = owner
        this.mode = mode
    }


    override fun onClick(v: View) {
            when(mode) {
                0 -> {
                    (v as AppCompatCheckedTextView).apply {
                        toggle()
                        (owner.adapter.items as List<InsItem>).forEach {
                            it.deleteSelected = isChecked
                        }
                        // Rows are refreshed only when the list has any; with 5 items this calls
                        // notifyItemRangeChanged(0, 5).
                        owner.adapter.itemCount
                            .takeIf { it > 0 }
                            ?.apply {
                                owner.adapter.notifyItemRangeChanged(0, this)
                            }
                    }
                }

                1 -> {
                    val removeItems = mutableListOf<String>()
                    val filePaths = mutableListOf<String>()
                    (owner.adapter.items as List<InsItem>).forEach {
                        if (it.deleteSelected == true) {
                            // Null URLs and null local paths are collected as empty strings rather
                            // than skipped.
                            removeItems.add(it.instagramUrl ?: "")

                            it.downloadInfo.forEach {info ->
                                filePaths.add(info.localPath ?: "")
                            }
                        }
                    }

                    owner.lifecycleScope.launch(Dispatchers.IO) {
                        DeleteItemsTask(owner, removeItems, filePaths).invoke(this, null)
                    }
                    val iterator = owner.adapter.items.iterator()
                    while(iterator.hasNext()) {
                        val item = iterator.next() as InsItem
                        // The position is read before the removal, so it is the index the adapter
                        // still shows: deleting b and c from [a, b, c, d] reports position 1 and
                        // then 1 again.
                        val pos = owner.adapter.items.indexOf(item)
                        if (item.deleteSelected == true) {
                            iterator.remove()
                            owner.adapter.notifyItemRemoved(pos)
                        }
                    }
                }

                else -> {
                    owner.adDialog.dismiss()
                }
            }
    }
}
