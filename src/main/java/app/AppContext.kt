package app

import android.content.Context
import holder.AppHolder

/** The application context, for code that has no Context of its own. */
object AppContext {
    @JvmStatic
    fun get(): Context = AppHolder.application
}
