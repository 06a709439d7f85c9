/*
 * Help screen that inflates the splash layout into its splash container and sets its own title. On
 * each resume it posts a TaskDispatcher task, with a 500 ms delay, to a lazily obtained Handler.
 */
package com.valderio.downloaderinstag.ui.help;

import kotlin.Lazy;
import kotlin.LazyKt;

import base.BaseActivity;

import app.dispatch.TaskDispatcher;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valderio.downloaderinstag.R;

import handlers.HandlerProvider;

public final class HelpActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;
    public final Lazy handler = LazyKt.lazy(HandlerProvider.INSTANCE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout splashContainer = this.findViewById(R.id.splash_container);
        // The layout is inflated with no parent, so its own root params are dropped and the params
        // built below decide its size.
        View child = LayoutInflater.from(this).inflate(R.layout.splash, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        splashContainer.addView(child, layoutParams);
        this.setTitle(this.getString(R.string.title_help));
    }

    @Override
    public final void onResume() {
        // Every resume posts again, so returning to this screen several times queues one task per
        // resume.
        super.onResume();
        ((Handler) handler.getValue()).postDelayed(new TaskDispatcher(this, 25), 500L);
    }
}
