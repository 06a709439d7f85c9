/*
 * Deletes one saved item: its database row is removed by URL, its list row is removed on the main
 * thread, and then each non-empty local path of the holder's item is deleted as a separate
 * one-path list.
 */
package app.feed

import android.view.View
import androidx.room.Room
import app.share.ShareUtilsKt.deleteFiles
import callbacks.ResultHandler
import com.valderio.database.InsImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteSavedItem(itemView: View, url: String, holder: ImageViewHolder, removeRow: ResultHandler) {
    val context = itemView.context
    // The null check is repeated inside the class lock, so two callers that both saw null don't
    // each build an instance.
    if (InsImageDatabase.instance == null) {
        synchronized(InsImageDatabase::class.java) {
            if (InsImageDatabase.instance == null) {
                InsImageDatabase.instance = Room.databaseBuilder(context.applicationContext, InsImageDatabase::class.java, "Ins_Image_2").build()
            }
        }
    }
    InsImageDatabase.instance!!.insItemDao().deleteByUrl(url)
    withContext(Dispatchers.Main) {
        removeItemRow(removeRow, holder)
    }
    holder.item?.downloadInfo?.forEach {
        val path = it.localPath
        if (!path.isNullOrEmpty()) {
            val localFilePaths = mutableListOf<String>()
            localFilePaths.add(path)
            deleteFiles(localFilePaths)
        }
    }
}
