package app.instagram.parser

import android.content.Context
import android.text.TextUtils
import androidx.room.Room
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl.BrowserParser
import app.download.DownloadHelper
import prefs.Prefs as SpUtils
import session.HttpClients
import session.SessionUtils
import app.AppContext
import okhttp3.Response
import parser.ParseCallback

suspend fun FetchPageWithCache(browserParser: BrowserParser, url:String, callback: ParseCallback?){
    if(!SessionUtils.isNetworkConnected()) {
        DownloadHelper.notifyDownloadStatus(browserParser,url,-6,callback)
        return
    }
    // cookies are loaded lazily from the "valderio" preferences
    if (SessionUtils.cookies == null) {
        val context = AppContext.getContext()
        if (SpUtils.sharedPreferences == null) {
            SpUtils.sharedPreferences = context.getSharedPreferences("valderio",Context.MODE_PRIVATE)
        }
        // The fallback passed here is the current value, which is null. A missing "cookies" key
        // therefore leaves cookies null.
        SessionUtils.cookies = SpUtils.sharedPreferences!!.getString("cookies", SessionUtils.cookies)
    }

    // Null and empty cookies both stop here with status -1, before any database or network work.
    if (TextUtils.isEmpty(SessionUtils.cookies)) {
        DownloadHelper.notifyDownloadStatus(browserParser,url,-1,callback)
       return
    }

    try {
        val c = AppContext.getContext()
        if (InsImageDatabase.instance == null) {
            synchronized(InsImageDatabase::class.java) {
                if (InsImageDatabase.instance == null) {
                    InsImageDatabase.instance = Room.databaseBuilder(c.applicationContext, InsImageDatabase::class.java, "Ins_Image_2").build()
                }
            }
        }
        val db = InsImageDatabase.instance!!
        // A page already stored under this exact url is reported from the database with status 6
        // and is not fetched again.
        val old = db.insItemDao().findByUrl(url)
        if (old != null) {
            DownloadHelper.notifyDownloadStatus(browserParser,url,6, callback,null, old)
            return
        }

        Thread.currentThread().name
        DownloadHelper.notifyDownloadStatus(browserParser,url,2,callback)
        val resp: Response = HttpClients.getClient().newCall(HttpClients.buildRequest(url)).execute()

        // OkHttp follows redirects, so the final request url shows whether the session was sent to
        // the login page.
        val redirectUrl = resp.request.url.toString()
        if (redirectUrl.contains("accounts/login")) {
            resp.close()
            DownloadHelper.notifyDownloadStatus(browserParser,url,-1,callback)
            return
        }

        // Story links ("/stories", or a shared highlight's story_media_id) go to the stories parser.
        if(url.contains("/stories")||url.contains("story_media_id")){
            BrowserParser.parseStoryHtml(browserParser, resp, url, callback)
        }
        else
            BrowserParser.parsePostHtml(browserParser, resp, url, callback)

    }catch (e: Exception){
        // Every exception, including network failures from execute(), is reported through the
        // error handler instead of propagating.
        DownloadHelper.handleDownloadError(browserParser,e,url,callback)
    }
}
