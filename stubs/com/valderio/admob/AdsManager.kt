package com.valderio.admob

import ads.AdsConfig
import ads.initAds
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import com.google.android.ads.nativetemplates.TemplateView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Stand-in for the AdsManager of the vendor's ads module (its AdMob/AppLovin wrapper; not served).
 * It never loads or shows an ad: no displayer or plugin is registered, adLoaded stays false and
 * the show calls only log. The flags the app reads and writes (adsEnabled, initialized, isVip,
 * adsConfig, nativeShown) are plain fields. Java sees them as statics of AdsManager, plus
 * AdsManager.INSTANCE; Kotlin uses the companion, which is also the activity callbacks BasicApp
 * registers.
 */
class AdsManager {

    /** Told when an ad has loaded. */
    interface Listener {
        fun onAdsUpdated()
    }

    /** Shows a native ad in a template view; true when it showed one. */
    interface NativeAdDisplayer {
        fun showFallbackNativeAd(templateView: TemplateView, background: ColorDrawable?): Boolean
    }

    /** An ad network set up before Google ads. */
    interface Plugin {
        fun onInit(context: Context)
    }

    companion object : Application.ActivityLifecycleCallbacks {
        @JvmField
        val INSTANCE = AdsManager()

        @JvmField
        var adsEnabled = true

        @JvmField
        var initialized = false

        @JvmField
        var isVip = false

        @JvmField
        var adsConfig = AdsConfig()

        @JvmField
        var nativeShown = false

        @JvmField
        var adLoaded = false

        @JvmField
        val listeners = ArrayList<Listener>()

        @JvmField
        val displayers = ArrayList<NativeAdDisplayer>()

        @JvmField
        val plugins = ArrayList<Plugin>()

        /** Starts the ads module's init (its plugins, then Google ads) in the background. */
        @JvmStatic
        fun initSdk(context: Context) {
            GlobalScope.launch {
                initAds(context, INSTANCE)
            }
        }

        @JvmStatic
        fun initGoogleAds(adsManager: AdsManager) {
            Log.d("AdsManager", "stand-in: no ad network to start")
        }

        @JvmStatic
        fun showInterstitial(activity: Activity) {
            Log.d("AdsManager", "stand-in: no interstitial for " + activity.javaClass.simpleName)
        }

        @JvmStatic
        fun showAd(activity: Activity) {
            Log.d("AdsManager", "stand-in: no ad for " + activity.javaClass.simpleName)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
