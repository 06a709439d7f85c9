package holder

import android.app.Application

/**
 * Holds the running Application; BasicApp sets it in attachBaseContext.
 */
object AppHolder {
    @JvmStatic
    lateinit var application: Application
}
