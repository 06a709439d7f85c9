package app.main

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import app.download.DownloadHelper
import app.AppHarness
import app.settings.SettingsValues
import app.storage.db.GsonHolder
import com.valderio.admob.AdsManager
import com.valderio.downloaderinstag.GlobalConfig
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Remote config: BasicApp's defaults are what the app reads, and a value fetched and activated on
 * the Remote Config stand-in (through the config-update listener BasicApp registers) changes what
 * the app does.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : AppHarness() {
    /** A config update arrives: the fetched [json] (if any) is activated and read by the app. */
    private fun update(json: String? = null) {
        val remote = GlobalConfigManager.getRemoteConfig()
        if (json != null) remote.c.put(mapOf("config" to json))
        remote.listeners.last().b(S2.a_2(setOf("config")))
        idle()
    }

    private fun stored() = app.getSharedPreferences("valderio", Context.MODE_PRIVATE).getString("config", null)

    @Test
    fun defaultsAreReadAndANegativeVersionKeepsTheStartOnTheGoToNewAppSplash() {
        update()
        assertEquals(GlobalConfig(), GsonHolder.getGson().fromJson(stored(), GlobalConfig::class.java))

        update("{\"version\":{\"version_code\":-1,\"force_goto_new_app\":\"market://details?id=new.app\"}}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        assertNull(shadowOf(app).nextStartedActivity)
        splash.findViewById<View>(R.id.button)!!.performClick()
        assertEquals("market://details?id=new.app", shadowOf(app).nextStartedActivity.dataString)
        // With the store installed, its page opens there, the store named plainly or by a market link.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        })
        DownloadHelper.openAppStore(app, "market://details?id=new.app", "market://details?id=com.android.vending")
        assertEquals("com.android.vending", shadowOf(app).nextStartedActivity.`package`)
    }

    @Test
    fun activatedValuesChangeTheSavedListAdRetriesAndHost() {
        val displayer = AdsConsentTest.Displayer(true)
        AdsManager.displayers.add(displayer)
        update("{\"show_browser_ad\":false,\"retry_count\":0,\"save_insta_host_new\":\"https://new.example/\"}")
        assertEquals(0, SettingsValues.retryCount)
        assertEquals("https://new.example/", GlobalConfigManager.config.instaNewHost)
        val main = launch()!!.get()
        main.selectPage(2)
        idle()
        assertEquals(0, displayer.asked)
    }

    @Test
    fun valueThatDoesNotParseIsStoredButNotApplied() {
        update("{\"retry_count\":\"many\"}")
        assertEquals("{\"retry_count\":\"many\"}", stored())
        assertEquals(GlobalConfig(), GlobalConfigManager.config)
        assertEquals(2, SettingsValues.retryCount)
    }
}
