package app.feed

import android.app.Activity
import base.BaseActivity

/**
 * The activities the ads module may show ads over (AdsConfig's filter): the app's own screens,
 * not the ones of the ad networks or other libraries.
 */
object ActivityFilter : (Activity) -> Boolean {
    override fun invoke(activity: Activity): Boolean {
        return activity is BaseActivity
    }
}
