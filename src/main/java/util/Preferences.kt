package util

import android.content.Context
import android.content.SharedPreferences
import prefs.Prefs

/**
 * The app's shared preferences (see Prefs).
 */
fun preferences(context: Context): SharedPreferences = Prefs.get(context)
