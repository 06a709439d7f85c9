/*
 * GridLayoutManager created from XML attributes whose layout pass drops any Exception from the
 * base class. Errors still propagate, and a failed pass leaves the children as the base class left
 * them.
 */
package com.valderio.downloaderinstag.ui.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AgentGridLayoutManager extends GridLayoutManager {
    public AgentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Layout errors are ignored.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception ignore) {}
    }
}
