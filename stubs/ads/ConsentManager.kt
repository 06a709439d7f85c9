package ads

import android.app.Activity
import com.google.android.ump.ConsentInformation

/**
 * Stand-in for the ads module's consent manager over Google's User Messaging Platform (not
 * served). It shows no consent form and asks no server: requestConsent hands the callback the
 * consent information as it stands (see ConsentInformation for its defaults and setters).
 */
object ConsentManager {
    @JvmStatic
    var consentInformation = ConsentInformation()

    @JvmStatic
    fun requestConsent(activity: Activity, callback: Callback) {
        callback.onConsentGathered()
    }

    /** Told once the consent information is up to date. */
    fun interface Callback {
        fun onConsentGathered()
    }
}
