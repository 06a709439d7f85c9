package app.main

import ads.ConsentManager
import android.os.Looper
import app.billing.BillingManager
import app.settings.SettingsValues
import app.share.ShareUtilsKt
import com.android.billingclient.api.BillingClient
import com.google.android.ump.ConsentInformation
import com.valderio.admob.AdsManager
import com.valderio.downloaderinstag.GlobalConfig
import com.valderio.downloaderinstag.ui.main.MainActivity
import com.valderio.downloaderinstag.ui.main.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.Prefs

/**
 * Shared by the remove-ads, ads/config and crash tests: the app's statics put back as a fresh
 * process has them (each test has a new application, statics survive), and the main screen
 * started as the launcher starts it (SplashActivity, then what it starts).
 */
object MainScreen {
    fun reset() {
        Prefs.sharedPreferences = null
        ShareUtilsKt.preferences = null
        ShareUtilsKt.sharedPreferences = null
        AdsManager.adsEnabled = true
        AdsManager.initialized = false
        AdsManager.isVip = false
        AdsManager.nativeShown = false
        AdsManager.displayers.clear()
        ConsentManager.consentInformation = ConsentInformation()
        BillingClient.pendingPurchases.clear()
        // Observers of earlier applications stay in the static list; keep this application's.
        BillingManager.listeners.removeIf { !(it is VipActivator && it.app === RuntimeEnvironment.getApplication()) }
        GlobalConfigManager.getRemoteConfig().c.put(null)
        GlobalConfigManager.getRemoteConfig().d.put(null)
        GlobalConfigManager.config = GlobalConfig()
        SettingsValues.retryCount = 2
        CrashHandler.listeners.clear()
    }

    /** Starts the launcher activity; returns MainActivity's controller when the splash opened it. */
    fun launch(): ActivityController<MainActivity>? {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val next = shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
