package analytics

import android.os.Bundle
import android.util.Log
import model.SessionStore

/**
 * The app's analytics event logger. Events are written to the log.
 */
object AnalyticsManager : SessionStore {
    override fun logEvent(params: Bundle, name: String) {
        Log.d("Analytics", "$name $params")
    }
}
