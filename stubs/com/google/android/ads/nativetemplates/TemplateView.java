package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's native-ad TemplateView (a source module, not served): an empty FrameLayout
 * that the layouts hold; the stand-in ads show nothing in it.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
