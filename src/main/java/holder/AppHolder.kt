package holder

import android.app.Application

/** Keeps the Application; BasicApp stores itself here in attachBaseContext. */
object AppHolder {
    @JvmStatic
    lateinit var application: Application
}
