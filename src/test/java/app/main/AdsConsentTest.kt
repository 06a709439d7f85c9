/*
 * Launches the main screen under different consent states and ad displayers and checks the ads
 * module's static flags and how the screen reacts. AdsManager and ConsentManager hold this state
 * globally. Each test sets it before launch(), either by adding a Displayer to
 * AdsManager.displayers or by changing ConsentManager.consentInformation, so the start sees it.
 * savedPage switches to page 2 and returns the FeedFragment, whose adDialog shows whether a native
 * ad was put up.
 */
package app.main

import ads.ConsentManager
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.ViewModelProvider
import app.AppHarness
import app.feed.DownloadFragment
import app.feed.FeedFragment
import app.viewmodel.FeedViewModel
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.ump.ConsentInformation
import com.valderio.admob.AdsManager
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Ads and consent on the main screen: the ads module's stand-in shows no ad, the flags the app
 * sets (initialised, VIP, shown once) and the privacy-settings item as the consent state asks.
 */
@RunWith(RobolectricTestRunner::class)
class AdsConsentTest : AppHarness() {
    /** Plays the ads module's native-ad displayer: counts the requests, reports [shows]. */
    class Displayer(private val shows: Boolean) : AdsManager.NativeAdDisplayer {
        /**
         * Counts calls; nativeAdDialogShowsOnceAndClosesForVip expects 1 after the saved page has
         * been opened twice.
         */
        var asked = 0
        override fun showFallbackNativeAd(templateView: TemplateView, background: ColorDrawable?): Boolean {
            asked++
            return shows
        }
    }

    private fun savedPage(main: MainActivity): FeedFragment {
        main.selectPage(2)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
    }

    @Test
    fun startInitialisesTheAdsModuleAndShowsNoAd() {
        val main = launch()!!.get()
        assertTrue(AdsManager.initialized)
        assertFalse(AdsManager.isVip)
        assertTrue(AdsManager.adsConfig.showOnce)
        // The config's filter is cast to a function of Activity so it can be called here.
        @Suppress("UNCHECKED_CAST")
        val filter = AdsManager.adsConfig.filter as (Activity) -> Boolean
        // The filter accepts MainActivity and rejects a plain Activity.
        assertTrue(filter(main))
        assertFalse(filter(Robolectric.buildActivity(Activity::class.java).get()))
        // With no displayer registered, no ad dialog shows.
        assertFalse(savedPage(main).adDialog.isShowing)
        // With the default consent state, the privacy item stays hidden.
        assertFalse(main.binding.navView.menu.findItem(R.id.menu_privacy_setting).isVisible)
    }

    @Test
    fun downloadPageHearsTheAdsModuleAgainAfterAPause() {
        val main = launch()!!
        val page = main.get().supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        main.pause().resume()
        // After the pause and resume, AdsManager.listeners holds the page's adsListener.
        assertTrue(AdsManager.listeners.contains(page.adsListener))
    }

    @Test
    fun consentRequiredHoldsAdsBackAndOffersPrivacySettings() {
        // Both set to REQUIRED before launch.
        ConsentManager.consentInformation.consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        ConsentManager.consentInformation.privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        val main = launch()!!.get()
        // Ads are not started while consent is required.
        assertFalse(AdsManager.initialized)
        assertTrue(main.binding.navView.menu.findItem(R.id.menu_privacy_setting).isVisible)
        // The user gives consent from the privacy settings: the ads start.
        ConsentManager.consentInformation.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        // Only the status changed before this action; the action itself then starts the ads.
        main.binding.navView.menu.performIdentifierAction(R.id.menu_privacy_setting, 0)
        assertTrue(AdsManager.initialized)
    }

    @Test
    fun nativeAdDialogShowsOnceAndClosesForVip() {
        val displayer = Displayer(true)
        // A displayer that reports an ad shown, added before launch so the first opening of the
        // saved page can use it.
        AdsManager.displayers.add(displayer)
        val main = launch()!!.get()
        val page = savedPage(main)
        // The first opening shows the dialog and sets nativeShown.
        assertTrue(page.adDialog.isShowing)
        assertTrue(AdsManager.nativeShown)
        main.selectPage(0)
        savedPage(main)
        // After leaving page 2 and opening it again, the displayer is still at one request.
        assertEquals(1, displayer.asked)
        // The stored VIP flag reaches the saved list's view model: ads off, the dialog closed.
        ViewModelProvider(page)[FeedViewModel::class.java].vipState.value = true
        // Setting vipState true turns ads off and closes the dialog that was showing.
        assertFalse(AdsManager.adsEnabled)
        assertFalse(page.adDialog.isShowing)
    }
}
