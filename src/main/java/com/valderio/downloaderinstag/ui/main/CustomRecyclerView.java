/*
 * RecyclerView that decides for each gesture whether its parent may intercept touches. It
 * registers a FeedTouchHelper scroll listener only while attached, and it reports layout failures
 * to the crash reporter instead of throwing them. downX and downY hold the press point that the
 * move check measures against.
 */
package com.valderio.downloaderinstag.ui.main;

import result.Failure;
import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadHelper;
import app.feed.FeedTouchHelper;

import java.util.ArrayList;

import crash.CrashReporter;

public final class CustomRecyclerView extends RecyclerView {

    public final FeedTouchHelper touchHelper;
    public float downX = 0.0F;
    public float downY = 0.0F;
    public static final int DEFAULT_ZERO = 0;

    public CustomRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, DEFAULT_ZERO);

        this.touchHelper = new FeedTouchHelper(this);
    }

    // Keeps the parent from intercepting touches until the gesture turns mostly horizontal.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                // Each new press reclaims the gesture, even if the parent was allowed to intercept
                // during the previous one.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel minus vertical travel. For example, with a slop of 16, a move
                // of 30 across and 10 down gives 20, which exceeds 16, so the parent may take
                // over.
                float xDistance = Math.abs(event.getX() - this.downX) - Math.abs(event.getY() - this.downY);
                if (xDistance > (float) ViewConfiguration.get(this.getContext()).getScaledTouchSlop()) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onAttachedToWindow() {
        // The listener is added on attach and removed on detach, so a view that is detached and
        // reattached holds it only once.
        this.addOnScrollListener(this.touchHelper);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.removeOnScrollListener(this.touchHelper);

        super.onDetachedFromWindow();
    }

    // Layout errors are reported instead of crashing the app.
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        Object result;

        try {
            super.onLayout(changed, l, t, r, b);
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any Throwable ends up here, so no layout failure escapes this method.
            result = DownloadHelper.createFailure(throwable);
        }

        Throwable error = Failure.exceptionOrNull(result);
        if (error != null) {
            CrashReporter.getInstance().recordException(error);
        }
    }
}
