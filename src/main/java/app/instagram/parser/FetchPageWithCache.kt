/*
 * Turns a post or story URL into parsed media and reports progress to the callback through
 * DownloadHelper status codes. The checks run in order: network, stored cookies, the Room cache,
 * then a live request. Each failing check reports a status and returns. A cached item is delivered
 * with status 6 and no request is made. A fetched response goes to the story or post HTML parser,
 * chosen by the URL's shape, and any exception goes to handleDownloadError.
 */
package app.instagram.parser

import android.content.Context
import android.text.TextUtils
import androidx.room.Room
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl.BrowserParser
import app.download.DownloadHelper
import prefs.Prefs
import session.HttpClients
import session.SessionUtils
import app.AppContext
import okhttp3.Response
import parser.ParseCallback

suspend fun fetchPageWithCache(browserParser: BrowserParser, url:String, callback: ParseCallback?){
    if(!SessionUtils.isNetworkConnected()) {
        DownloadHelper.notifyDownloadStatus(browserParser,url,-6,callback)
        return
    }
    // cookies are loaded lazily from the "valderio" preferences
    if (SessionUtils.cookies == null) {
        // Cookies are read from preferences only while SessionUtils.cookies is null; after that,
        // the stored value is reused.
        val context = AppContext.getContext()
        if (Prefs.sharedPreferences == null) {
            Prefs.sharedPreferences = context.getSharedPreferences("valderio",Context.MODE_PRIVATE)
        }
        SessionUtils.cookies = Prefs.sharedPreferences!!.getString("cookies", SessionUtils.cookies)
    }

    if (TextUtils.isEmpty(SessionUtils.cookies)) {
        DownloadHelper.notifyDownloadStatus(browserParser,url,-1,callback)
       return
    }

    try {
        val context = AppContext.getContext()
        if (InsImageDatabase.instance == null) {
            // The second null test inside the lock stops two concurrent callers from both building
            // the database.
            synchronized(InsImageDatabase::class.java) {
                if (InsImageDatabase.instance == null) {
                    InsImageDatabase.instance = Room.databaseBuilder(context.applicationContext, InsImageDatabase::class.java, "Ins_Image_2").build()
                }
            }
        }
        val db = InsImageDatabase.instance!!
        val cached = db.insItemDao().findByUrl(url)
        if (cached != null) {
            DownloadHelper.notifyDownloadStatus(browserParser,url,6, callback,null, cached)
            return
        }

        DownloadHelper.notifyDownloadStatus(browserParser,url,2,callback)
        // execute() blocks the calling coroutine's thread until the response arrives.
        val response: Response = HttpClients.getClient().newCall(HttpClients.buildRequest(url)).execute()

        val redirectUrl = response.request.url.toString()
        // A redirect to the login page is treated like missing cookies: the response is closed and
        // the same -1 status is reported.
        if (redirectUrl.contains("accounts/login")) {
            response.close()
            DownloadHelper.notifyDownloadStatus(browserParser,url,-1,callback)
            return
        }

        // Story links ("/stories", or a shared highlight's story_media_id) go to the stories parser.
        if(url.contains("/stories")||url.contains("story_media_id")){
            BrowserParser.parseStoryHtml(browserParser, response, url, callback)
        }
        else
            BrowserParser.parsePostHtml(browserParser, response, url, callback)

    }catch (e: Exception){
        DownloadHelper.handleDownloadError(browserParser,e,url,callback)
    }
}
