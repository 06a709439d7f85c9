/*
 * ScrollView that catches anything its base class throws while handling a size change and sends it
 * to the crash reporter instead of letting it propagate.
 */
package com.valderio.downloaderinstag.ui;

import result.Failure;
import kotlin.Unit;

import app.download.DownloadHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import crash.CrashReporter;

public final class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Errors while resizing are reported instead of crashing the app.
    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        Object empty;

        try {
            super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
            empty = Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Throwable is caught, so errors as well as exceptions end here. The caught value is
            // wrapped and then read back by Failure.exceptionOrNull, and only a non-null result is
            // recorded.
            empty = DownloadHelper.createFailure(throwable);
        }

        Throwable error = Failure.exceptionOrNull(empty);
        if (error != null) {
            CrashReporter.getInstance().recordException(error);
        }
    }
}
