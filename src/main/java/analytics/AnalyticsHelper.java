package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The Firebase Analytics instance, once BasicApp has set it (as AnalyticsManager.firebaseAnalytics);
 * null before that.
 */
public final class AnalyticsHelper {
    public static FirebaseAnalytics instance;
}
