/*
 * Decides whether a load may go ahead: a rollout gate on the install bucket comes first, then a
 * connectivity check, and each failure reports a negative status to the callback and returns.
 * Otherwise the file name goes to DelayedRunner with a 30 second delay and a listener that feeds
 * results to the parser.
 */
package app.vip

import android.net.ConnectivityManager
import app.AppContext
import app.settings.SettingsValues
import parser.ParseCallback
import app.download.DownloadHelper
import app.instagram.parser.SiteParser
import prefs.Prefs

/**
 * Stops when the install bucket is outside the rollout or there is no network,
 * otherwise hands the load to [DelayedRunner].
 */
internal suspend fun checkAndLoad(fileName: String, parser: SiteParser, callback: ParseCallback) {
    val context2 = AppContext.getContext()
    val now = System.currentTimeMillis()
    if (Prefs.sharedPreferences == null) {
        Prefs.sharedPreferences = context2.getSharedPreferences("valderio", 0)
    }
    // Bucket 0..99 derived from the first launch time
    val bucket = Prefs.sharedPreferences!!.getLong("create_time", now) % 100
    // With no create_time stored, the current time is used, so the bucket changes from call to
    // call. Because the check is strictly greater, bucket 42 continues only when
    // SettingsValues.rate is at least 42.
    val isOutOfStock = bucket > SettingsValues.rate
    
    if (isOutOfStock) {
        DownloadHelper.notifyDownloadStatus(parser, fileName, -1001, callback)
        return
    }
    
    val cm = AppContext.getContext().getSystemService("connectivity") as ConnectivityManager
    // activeNetworkInfo can be null when there is no network; the == true comparison treats that
    // as disconnected.
    val isNetworkConnected = cm.activeNetworkInfo?.isConnected == true
    
    if (!isNetworkConnected) {
        DownloadHelper.notifyDownloadStatus(parser, fileName, -6, callback)
        return
    }
    
    val threadName = Thread.currentThread().name
    DelayedRunner.scheduleDelayedRemoval(fileName, DelayedRunner.defaultType, 30000L) { result ->
        parser.parse(result, fileName, callback)
    }
}
