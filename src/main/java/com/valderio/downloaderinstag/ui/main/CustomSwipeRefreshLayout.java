/*
 * SwipeRefreshLayout subclass that can be built from XML attributes and passes touch events
 * straight to the base class.
 */
package com.valderio.downloaderinstag.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.StartRefreshListener;

public final class CustomSwipeRefreshLayout extends SwipeRefreshLayout {


    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final StartRefreshListener getStartRefreshListener() {
        return null;
    }

    public final void setStartRefreshListener(StartRefreshListener listener) {
    }

    /**
     * Returns the base class result unchanged, so refresh gestures behave exactly as in
     * SwipeRefreshLayout.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
