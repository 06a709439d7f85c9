package app.feed

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.google.android.ads.nativetemplates.TemplateView
import com.valderio.admob.AdsManager

/**
 * Puts a loaded native ad into the download page's ad card (DownloadFragment.adView, the
 * template view), and shows the card (adCard) only when an ad went in. Nothing happens while
 * ads are off.
 */
class AdsListener(val fragment: DownloadFragment) : AdsManager.Listener {
    override fun onAdsUpdated() {
        if (!AdsManager.adsEnabled || fragment.view == null) {
            return
        }
        val adView = fragment.adView.value as TemplateView
        val shown = AdsManager.displayers.any { it.showFallbackNativeAd(adView, adView.background as? ColorDrawable) }
        fragment.adCard.value.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
