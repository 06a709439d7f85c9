package analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import model.SessionStore

/**
 * The app's analytics event logger. Events are written to the log.
 */
object AnalyticsManager : SessionStore {
    /** The Firebase Analytics instance BasicApp sets; kept in AnalyticsHelper.instance. */
    var firebaseAnalytics: FirebaseAnalytics?
        get() = AnalyticsHelper.instance
        set(value) {
            AnalyticsHelper.instance = value
        }

    override fun logEvent(params: Bundle, name: String) {
        Log.d("Analytics", "$name $params")
    }
}
