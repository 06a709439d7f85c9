package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): one instance per process; events are written to
 * android.util.Log and sent nowhere. a is the measurement SDK behind it, whose b(params, origin,
 * name, ...) logs an event as the app calls it directly.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Measurement a = new Measurement();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        this.a.b(params, null, name, false);
    }

    /** Stand-in for the measurement SDK's event entry. */
    public static final class Measurement {
        public void b(Bundle params, String origin, String name, boolean fromApp) {
            Log.d("FirebaseAnalytics", "event " + name + " " + params);
        }
    }
}
