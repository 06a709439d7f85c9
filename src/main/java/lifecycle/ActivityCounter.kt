package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import clipboard.ActivityTracker

/**
 * Counts the app's live activities and keeps ActivityTracker.currentActivity on the one last
 * created or resumed. BasicApp registers it.
 */
class ActivityCounter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        count++
        ActivityTracker.currentActivity.set(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityTracker.currentActivity.set(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        count--
        // A destroyed activity is dropped only if it is still the current one.
        ActivityTracker.currentActivity.compareAndSet(activity, null)
    }

    companion object {
        /** The number of created and not yet destroyed activities. */
        @JvmStatic
        var count = 0
            private set
    }
}
