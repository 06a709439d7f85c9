/*
 * Runs each registered plugin's onInit with the app context on the caller's dispatcher, then
 * switches to the main thread for AdsManager.initGoogleAds.
 */
package ads

import android.content.Context

import com.valderio.admob.AdsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化广告：先通知各插件 onInit，再在主线程调用 [AdsManager.initGoogleAds]。
 */
suspend fun CoroutineScope.initAds(appContext: Context, adsManager: AdsManager) {
    AdsManager.plugins.forEach { it.onInit(appContext) }
    withContext(Dispatchers.Main) { AdsManager.initGoogleAds(adsManager) }
}
