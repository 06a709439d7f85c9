package clipboard

import android.app.Activity
import java.util.concurrent.atomic.AtomicReference

/**
 * The activity in front, for code that has no activity of its own (a purchase flow, a permission
 * request). lifecycle.ActivityCounter keeps it up to date; it is null while no activity lives.
 */
object ActivityTracker {
    @JvmField
    val currentActivity = AtomicReference<Activity>()
}
