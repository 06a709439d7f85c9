package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's shared preferences, opened on first use. Several callers open it themselves under
 * the file name they use; whichever comes first sets it for all.
 */
object Prefs {
    var sharedPreferences: SharedPreferences? = null

    /** The first launch time in epoch milliseconds, set by BasicApp. */
    var firstLaunchTime: Long = 0L

    @JvmStatic
    fun get(context: Context): SharedPreferences {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("valderio", Context.MODE_PRIVATE)
        }
        return sharedPreferences!!
    }
}
