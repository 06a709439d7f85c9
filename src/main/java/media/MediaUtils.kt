package media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.storage.db.InsItem
import com.valderio.downloaderinstag.ui.display.DisplayActivity
import model.PostItem
import java.io.File

/**
 * Opening a saved item.
 */
object MediaUtils {
    /**
     * Shows the item on DisplayActivity. False, and nothing opened, when there is no context, the
     * item has no media, or its first media file can no longer be read (deleted outside the app);
     * the saved list then drops the item.
     */
    @JvmStatic
    fun tryOpen(context: Context?, item: InsItem): Boolean {
        val images = item.downloadInfo
        if (context == null || images.isNullOrEmpty() || !canRead(context, images[0].localPath)) {
            return false
        }
        val post = PostItem(item.instagramUrl, item.content, ArrayList(images), item.profilePic, item.username)
        val intent = Intent(context, DisplayActivity::class.java)
        intent.putExtra("data", post)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    /** Whether the saved file (a content uri, as downloads leave them, or a path) can be read. */
    private fun canRead(context: Context, path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        if (!path.contains("://")) {
            return File(path).canRead()
        }
        return try {
            context.contentResolver.openInputStream(Uri.parse(path))?.close() != null
        } catch (e: Exception) {
            false
        }
    }
}
