/*
 * Looks up a URL in the Room cache and otherwise fetches its media through SiteParser, reporting
 * status codes to the callback. The cache is read before the network check, so a cached item is
 * delivered even when offline. No cookies are needed. Story and highlight URLs get -1001 right
 * after status 2 and are never fetched. If fetchMedia throws, -1001 is reported and an "exception"
 * event with the URL is logged.
 */
package app.instagram.parser

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.room.Room
import com.valderio.database.InsImageDatabase
import app.download.DownloadHelper
import session.SessionUtils
import app.AppContext
import parser.ParseCallback

suspend fun loadPageWithCache(url:String, siteParser: SiteParser, callback: ParseCallback)
{
    val context = AppContext.getContext()
    if (InsImageDatabase.instance == null) {
        // The same lazy build, instance and file name as in fetchPageWithCache, so both functions
        // share one database.
        synchronized(InsImageDatabase::class.java) {
            if (InsImageDatabase.instance == null) {
                InsImageDatabase.instance = Room.databaseBuilder(context.applicationContext, InsImageDatabase::class.java, "Ins_Image_2").build()
            }
        }
    }
    val db = InsImageDatabase.instance!!
    val cached = db.insItemDao().findByUrl(url)
    if (cached != null) {
        DownloadHelper.notifyDownloadStatus(siteParser,url,6,callback,null,cached)
        return
    }
    val connectivityManager = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
    // activeNetworkInfo is null when no network is active, which is why it is checked before
    // isConnected.
    val connected = activeNetworkInfo != null && activeNetworkInfo.isConnected

    if (!connected) {
        DownloadHelper.notifyDownloadStatus(siteParser,url,-6,callback)
        return
    }

    DownloadHelper.notifyDownloadStatus(siteParser,url,2,callback)

    if (url.contains("/stories/highlights")) {
        DownloadHelper.notifyDownloadStatus(siteParser,url,-1001,callback)
        return
    }
    if (url.contains("/stories") || url.contains("story_media_id")) {
        DownloadHelper.notifyDownloadStatus(siteParser,url,-1001,callback)
        return
    }
    try
    {
        SiteParser.fetchMedia(url, siteParser, callback)
    }
    catch(e:Exception){
        DownloadHelper.notifyDownloadStatus(siteParser,url,-1001,callback)
        val data = Bundle()
        data.putString("method", "ImginnParser")
        data.putString("detail", "ImginnParser, url = $url")
        SessionUtils.store?.logEvent(data,"exception")
    }
}
