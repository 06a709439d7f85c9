package model

import android.os.Bundle

/**
 * Logs analytics events.
 */
interface SessionStore {
    fun logEvent(params: Bundle, name: String)
}
