package home

import ads.ConsentManager
import com.valderio.downloaderinstag.ui.main.MainActivity

/**
 * Told by the consent manager once the consent information is up to date: the main screen loads
 * its ads if they may now be requested, and shows or hides its privacy-settings item.
 */
class ConsentCallback(val activity: MainActivity) : ConsentManager.Callback {
    override fun onConsentGathered() {
        if (ConsentManager.consentInformation.canRequestAds()) {
            activity.loadAds()
        }
        activity.updateMenuItems()
    }
}
