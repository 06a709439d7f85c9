/*
 * Downloads every image of an InsItem through DownloadHelper and, only when all succeed, inserts
 * the item into the Room database, which is built on first use. A failed download is reported to
 * the callback with status -4. Any thrown error is passed to handleDownloadError instead of
 * propagating.
 */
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
internal suspend fun saveImages(item: InsItem, parser: SiteParser, url: String, callback: ParseCallback) {
    try {
        val success = DownloadHelper.downloadAllImages(parser, item, callback)
        
        if (success) {
            // All images processed successfully, save to database
            val context = AppContext.getContext()
            if (InsImageDatabase.instance == null) {
                // Double-checked locking on the database class: the second null check stops two
                // threads that both saw null from each building an instance.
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
            InsImageDatabase.instance!!.insItemDao().insert(item)
        } else {
            // Download errors - notify but don't throw
            DownloadHelper.notifyDownloadStatus(parser, url, -4, callback)
        }
    } catch (e: Throwable) {
        DownloadHelper.handleDownloadError(parser, e, url, callback)
    }
}
