package com.valderio.downloaderinstag.ui.main;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class AgentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    // Layout errors are ignored.
    @Override
    public final void f0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Calls b1 with true directly instead of super.f0. Only Exception is swallowed.
            b1(recycler, state, true);
        } catch (Exception ignore) {}
    }

    public AgentStaggeredGridLayoutManager(int spanCount) {
        super(spanCount);
    }
}
