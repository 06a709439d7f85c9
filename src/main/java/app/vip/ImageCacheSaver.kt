package app.vip

import androidx.room.Room
import app.AppContext
import com.valderio.database.InsImageDatabase
import parser.ParseCallback
import app.download.DownloadHelper
import app.storage.db.InsItem
import app.instagram.parser.SiteParser

/**
 * Downloads the item's images and stores the item in the database on success.
 */
internal suspend fun saveImages(dto: InsItem, context: SiteParser, fileName: String, callback: ParseCallback) {
    try {
        val success = DownloadHelper.downloadAllImages(context, dto, callback)
        
        if (success) {
            // All images processed successfully, save to database
            val context = AppContext.getContext()
            if (InsImageDatabase.instance == null) {
                synchronized(InsImageDatabase::class.java) {
                    if (InsImageDatabase.instance == null) {
                        InsImageDatabase.instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            InsImageDatabase::class.java,
                            "Ins_Image_2"
                        ).build()
                    }
                }
            }
            InsImageDatabase.instance!!.insItemDao().insert(dto)
        } else {
            // Download errors - notify but don't throw
            DownloadHelper.notifyDownloadStatus(context, fileName, -4, callback)
        }
    } catch (e: Throwable) {
        DownloadHelper.handleDownloadError(context, e, fileName, callback)
    }
}
