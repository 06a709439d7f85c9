/*
 * Queries subscriptions first and checks one-time purchases only when no subscription is found, so
 * each query can overwrite is_vip in turn; the stored flag is then read, and the function returns
 * true.
 */
package app.billing

import app.AppContext
import prefs.Prefs

/**
 * Refreshes the VIP flag from subscriptions, then from one-time purchases.
 */
internal suspend fun refreshVipStatus(): Boolean {
    val isSubscribed = BillingManager.queryVipStatus("subs")
    
    if (!isSubscribed) {
        BillingManager.queryVipStatus("inapp")
    }
    
    val context = AppContext.getContext()
    if (Prefs.sharedPreferences == null) {
        Prefs.sharedPreferences = context.getSharedPreferences("valderio", 0)
    }
    Prefs.sharedPreferences!!.getBoolean("is_vip", false)
    
    return true
}
