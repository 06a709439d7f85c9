/*
 * Application subclass that sets up process-wide services before any activity runs.
 * attachBaseContext publishes the instance through AppHolder, caches the input method service,
 * installs multidex and chains a crash handler in front of the previous one. onCreate then loads
 * remote config defaults and starts a fetch, prepares TLS, builds the shared billing client and
 * opens two connections to it, and points the trackers at one analytics object. It also records
 * first-launch and creation times and registers activity callbacks for ads. The billing client
 * must be assigned to BillingManager before either connection starts, because both listeners read
 * it back from there.
 */
package com.valderio.downloaderinstag

import analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.billing.BillingManager
import app.insta.Instagram2025Parser
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.valderio.admob.AdsManager
import app.main.VipActivator as BillingCallback
import app.main.ConfigUpdateHandler
import app.main.CrashHandler
import app.main.GlobalConfigManager
import holder.AppHolder
import javax.net.ssl.SSLContext
import lifecycle.ActivityCounter
import prefs.Prefs
import process.ProcessUtils
import security.SecurityHelper
import tracking.EventTracker
import util.Utils

open class BasicApp : Application() {

    /**
     * Set in attachBaseContext, so it is ready before onCreate and before any activity is created.
     */
    lateinit var inputMethodManager: InputMethodManager

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Published first so that code reached during the rest of startup can find the application
        // through AppHolder.
        AppHolder.application = this
        // Needs super.attachBaseContext to have run first, because until then the base context is
        // unset and getSystemService fails.
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        
        MultiDex.install(base)
        registerActivityLifecycleCallbacks(ActivityCounter())
        // Wrap the existing handler so it is still called after our own handling
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        android.support.multidex.MultiDex.install(this)
    }


    override fun onCreate() {
        super.onCreate()

        // The defaults hold defaultConfig serialized under the single key config, so reads made
        // before the fetch finishes see the built-in settings.
        GlobalConfigManager.getRemoteConfig().setDefaultsAsync(
            mapOf("config" to Utils.gson.toJson(GlobalConfigManager.defaultConfig))
        )
        // The fetch runs asynchronously and GlobalConfigManager.INSTANCE receives its completion,
        // while changes pushed later go to ConfigUpdateHandler.
        GlobalConfigManager.getRemoteConfig().fetchAndActivate().addOnCompleteListener(GlobalConfigManager.INSTANCE)
        GlobalConfigManager.getRemoteConfig().addOnConfigUpdateListener(ConfigUpdateHandler())
        // One try covers both steps: if SecurityHelper.init throws, the TLS setup is skipped, and
        // either failure is only printed so startup goes on.
        try {
            SecurityHelper.init(applicationContext)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val billingCallback = BillingCallback(this)
        // BillingManager is both the purchase listener and the holder of the client, so updates
        // from this client flow back into it.
        BillingManager.billingClient = BillingClient.newBuilder(this)
            .setListener(BillingManager)
            .enablePendingPurchases()
            .build()
        // Registered before any connection starts, so the callback is already listening when the
        // startup purchase query reports back.
        BillingManager.listeners.add(billingCallback)

        BillingManager.billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Runs once setup finishes and feeds the subscription purchases through
                // onPurchasesUpdated, the same path that live purchase updates take.
                BillingManager.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                ) { result, purchases ->
                    BillingManager.onPurchasesUpdated(result, purchases)
                }
            }
        })
        // Instagram2025Parser is the connection listener that queries the products the remove-ads
        // dialog lists and refreshes the VIP status; nothing else registers it.
        BillingManager.billingClient.startConnection(Instagram2025Parser(0))


        AnalyticsManager.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // EventTracker and Utils both get the same AnalyticsManager, which holds the Firebase
        // instance set just above.
        EventTracker.analytics = AnalyticsManager
        Utils.analytics = AnalyticsManager


        // Zero means no value was stored, so a first run at time T saves T and caches it, and
        // every later run loads that same T into Prefs.firstLaunchTime.
        val firstTime = Prefs.get(this).getLong("key_first_launch", 0)
        if (firstTime == 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            Prefs.firstLaunchTime = currentTimeMillis
            Prefs.get(this).edit()
                .putLong("key_first_launch", currentTimeMillis).apply()
        } else {
            Prefs.firstLaunchTime = firstTime
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getProcessName exists only from API 28, hence the guard; if it yields null or empty,
            // ProcessUtils is asked, and a remaining null becomes an empty string.
            var currentProcess: String? = Application.getProcessName()
            if (currentProcess.isNullOrEmpty()) {
                currentProcess = ProcessUtils.currentProcessName()
            }
            if (currentProcess == null) {
                currentProcess = ""
            }
            // Secondary processes need their own WebView data directory
            if ("com.example.downloaderinstag.photo.video.stories.saver.new" != currentProcess || packageName != currentProcess) {
                WebView.setDataDirectorySuffix(currentProcess)
            }
        }

        // AdsManager receives lifecycle events for every activity created after this point.
        registerActivityLifecycleCallbacks(AdsManager)

        // Written only once, when absent; unlike the first-launch key, it is not cached in memory
        // here.
        val createTime = Prefs.get(this).getLong("create_time", 0)
        if (createTime == 0L) {
            Prefs.get(this).edit()
                .putLong("create_time", System.currentTimeMillis()).apply()
        }
    }


}
