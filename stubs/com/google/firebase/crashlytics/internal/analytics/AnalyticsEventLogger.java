package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/** Stand-in for Crashlytics' analytics event logger (not served), in the one-argument form the code overrides. */
public interface AnalyticsEventLogger {
    void logEvent(Bundle eventData);
}
