package app

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import holder.AppHolder

/**
 * The application context for code that has no context of its own. It reads the Application
 * that BasicApp keeps in AppHolder from attachBaseContext on.
 */
object AppContext {

    @JvmStatic
    fun getContext(): Context = AppHolder.application

    @JvmStatic
    fun getString(@StringRes id: Int): String = getContext().getString(id)

    @JvmStatic
    fun log(message: String) {
        Log.d("AppContext", message)
    }
}
