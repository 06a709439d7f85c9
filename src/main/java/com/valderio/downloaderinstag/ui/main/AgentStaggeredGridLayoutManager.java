/*
 * Vertical StaggeredGridLayoutManager whose layout pass drops any Exception thrown by the base
 * class.
 */
package com.valderio.downloaderinstag.ui.main;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class AgentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    // Layout errors are ignored.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only Exception is swallowed.
            super.onLayoutChildren(recycler, state);
        } catch (Exception ignore) {}
    }

    /**
     * Orientation is fixed to VERTICAL, so spanCount is the number of columns; for example, 2
     * gives two columns.
     */
    public AgentStaggeredGridLayoutManager(int spanCount) {
        super(spanCount, VERTICAL);
    }
}
