package app.util

import android.content.Context
import android.content.SharedPreferences
import app.storage.db.InsItem
import prefs.Prefs

/**
 * Small helpers of the pages.
 */
object AppUtils {
    /**
     * Whether the storage-permission tip may still be shown (the browser's sheet reads it before it
     * asks for the permission). The download page's tip turns it off.
     */
    @JvmField
    var requestStoragePermission = true

    /** The same flag, as the download page's tip sets it. */
    var tipEnabled: Boolean
        get() = requestStoragePermission
        set(value) {
            requestStoragePermission = value
        }

    /** The first launch time in epoch milliseconds, kept by BasicApp in Prefs. */
    val firstLaunchTime: Long
        get() = Prefs.firstLaunchTime

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /** The app's preferences (see Prefs), as util.preferences gives them. */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        return Prefs.get(context)
    }

    /**
     * Deletes the item's media files (a saved file's content uri or path). The stored record is left
     * to the saved list, which drops an item whose media cannot be opened. False when the item has
     * no media or a file could not be deleted.
     */
    @JvmStatic
    fun deleteInsItem(context: Context, item: InsItem): Boolean {
        val paths = item.downloadInfo?.mapNotNull { it.localPath?.takeIf { path -> path.isNotEmpty() } }
        if (paths.isNullOrEmpty()) {
            return false
        }
        return try {
            for (path in paths) {
                if (path.contains("://")) {
                    context.contentResolver.delete(android.net.Uri.parse(path), null, null)
                } else {
                    java.io.File(path).delete()
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
