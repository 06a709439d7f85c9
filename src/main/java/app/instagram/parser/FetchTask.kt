/*
 * Runs one fetch of a link through an ImageFetcher and reports each outcome through DownloadHelper
 * or the fetcher. The steps run in a fixed order: a connectivity check, rejection of story links,
 * a lookup in the shared Room database, and then a blocking HTTP request whose response goes to
 * fetcher.handleResponse. Because the steps run in that order, an offline device gets -6 even for
 * a story link.
 */
package app.instagram.parser

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import app.AppContext
import app.download.DownloadHelper
import parser.ParseCallback
import session.HttpClients
import util.lastParsedItem
import com.valderio.database.InsImageDatabase
import okhttp3.Request

class FetchTask(
    private val fetcher: ImageFetcher,
    private val url: String,
    private val callback: ParseCallback
) {
    suspend fun fetch() {
        // check network
        val connectivityManager = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo, meaning no active network, is handled the same as a network
        // that exists but is not connected.
        if (networkInfo == null || !networkInfo.isConnected) {
            DownloadHelper.notifyDownloadStatus(fetcher, url, -6, callback, null, null)
            return
        }
        // Story links ("/stories", or a shared highlight's story_media_id) are rejected with -1001.
        if (url.contains("/stories") || url.contains("story_media_id")) {
            DownloadHelper.notifyDownloadStatus(fetcher, url, -1001, callback, null, null)
            return
        }

        // Cleared before any lookup, so a value from an earlier fetch does not survive a cache hit
        // or a failure here.
        lastParsedItem = null
        try {
            // 檢查數據庫緩存
            val context = AppContext.getContext()
            // Check, lock, check again, so that only one thread builds the "Ins_Image_2" database
            // while others reuse the instance.
            if (InsImageDatabase.instance == null) {
                synchronized(InsImageDatabase::class.java) {
                    if (InsImageDatabase.instance == null) {
                        InsImageDatabase.instance = Room.databaseBuilder(
                            context.applicationContext,
                            InsImageDatabase::class.java,
                            "Ins_Image_2",
                        ).build()
                    }
                }
            }
            val db = InsImageDatabase.instance!!
            // A cached item skips the network entirely and is passed on with status 6.
            val cached = db.insItemDao().findByUrl(url)
            if (cached != null) {
                DownloadHelper.notifyDownloadStatus(fetcher, url, 6, callback, null, cached)
                return
            }

            // 生成請求 URL
            val requestUrl = ImageFetcher.buildUrl(fetcher, url)

            // 執行網絡請求
            val client = HttpClients.getClient()
            val request = Request.Builder().url(requestUrl).build()
            // execute() blocks the calling thread until the response arrives or an exception is
            // thrown.
            val response = client.newCall(request).execute()

            fetcher.handleResponse(response, url, callback)
        } catch (e: Exception) {
            // Exceptions from the database, URL building, the request or handleResponse all end
            // here; the two checks above run outside the try.
            DownloadHelper.handleDownloadError(fetcher, e, url, callback)
        }
    }
}
