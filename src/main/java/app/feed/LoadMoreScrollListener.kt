/*
 * Moves the wrapper's footer back to state 258 when a scroll comes to rest with the last adapter
 * position fully visible. It acts only when the footer is already in state 258, the value
 * FeedFragment sets at start and loadPage replaces once the last page has loaded.
 */
package app.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class LoadMoreScrollListener(val fragment: FeedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        with(fragment) {
            // Only the moment scrolling stops counts, so a single fling causes at most one check.
            if (adapterWrap.footerState == 258 &&
                    newState == RecyclerView.SCROLL_STATE_IDLE ) {
                var lastVisibleItemPosition = RecyclerView.NO_POSITION
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    // Last completely visible child, searched from the end
                    val lastCompletelyVisibleChild = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition())
                    if (lastCompletelyVisibleChild != null) {
                        lastVisibleItemPosition = manager.getPosition(lastCompletelyVisibleChild)
                    }
                } else if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                    // Passing null makes the layout manager create the array, one entry per span;
                    // the entry for the last span is used.
                    val lastPositions = (recyclerView.layoutManager as StaggeredGridLayoutManager).findLastCompletelyVisibleItemPositions(null)
                    lastVisibleItemPosition = lastPositions.last()
                }
                val visibleItemCount = recyclerView.layoutManager?.childCount ?: 0
                // The item count includes the wrapper's extra rows, so the match below is against
                // the footer row's position.
                val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
                val scrollState = recyclerView.scrollState

                // Example: with 13 wrapper rows, a last visible position of 12 passes. The child
                // count check stops an empty list from matching, where NO_POSITION would equal 0
                // minus 1.
                if (visibleItemCount > 0 &&lastVisibleItemPosition == totalItemCount - 1
                    && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapterWrap.setFooterState(258)
                }
            }
        }
    }
}
