/*
 * A WebView that settles touch ownership with its parent: each press claims the gesture so the
 * parent cannot intercept it, and a later move that is clearly more horizontal than vertical hands
 * interception back.
 */
package com.valderio.downloaderinstag.ui.main.brower;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public final class CustomWebView extends WebView {
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Press position from the last ACTION_DOWN, used as the origin for the move test.
     */
    public float downX;
    public float downY;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                return super.dispatchTouchEvent(motionEvent);
            }
            // Let the parent intercept drags that are mostly horizontal
            if (Math.abs(motionEvent.getX() - this.downX) - Math.abs(motionEvent.getY() - this.downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // Example: with dx 40 and dy 10 the difference of 30 beats a slop of 16, so the
                // parent may take the gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
