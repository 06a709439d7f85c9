/*
 * Fetches an Instagram page for InstagramNewParser and reports each outcome through notifyResult
 * codes. It stops early with -6 when offline and -1 when no cookie string is found in memory or in
 * app_prefs. For non-story URLs it answers from the Room cache with code 6; otherwise it reports
 * 2, makes a blocking OkHttp call and passes the response to fetchStoryInfo or fetchPostInfo.
 */
package app.instagram.parser

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.room.Room
import prefs.Prefs
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl.InstagramNewParser
import app.AppContext
import crash.CrashReporter
import parser.ParseCallback
import session.HttpClients
import session.SessionUtils
import java.io.IOException
import java.net.ProtocolException

suspend fun InstagramNewParser.htmlParserFetch(instagramUrl: String, callback: ParseCallback) {
    if (!SessionUtils.isNetworkConnected()) {
        notifyResult(instagramUrl, -6, callback)
        return
    }
    // The in-memory cookie string takes priority, and preferences are read only when it is null;
    // an empty string counts as loaded and is not reread.
    var cookies: String? = SessionUtils.cookies
    if (cookies == null) {
        val context = AppContext.getContext()
        if (Prefs.sharedPreferences == null) {
            Prefs.sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        }
        val preferences: SharedPreferences = Prefs.sharedPreferences!!
        // The default here is the in-memory value, which is null at this point, so a missing key
        // leaves cookies null and the check below reports -1.
        cookies = preferences.getString("cookies", SessionUtils.cookies)
        SessionUtils.cookies = cookies
    }
    if (TextUtils.isEmpty(cookies)) {
        notifyResult(instagramUrl, -1, callback)
        return
    }
    try {
        if (!instagramUrl.contains("/stories") && !instagramUrl.contains("story_media_id")) {
            val context = AppContext.getContext()
            if (InsImageDatabase.instance == null) {
                // This double-checked lock builds the Room database only once, even when callers
                // race; the inner null check covers the thread that lost.
                synchronized(InsImageDatabase::class.java) {
                    if (InsImageDatabase.instance == null) {
                        InsImageDatabase.instance = Room.databaseBuilder(context.applicationContext,
                            InsImageDatabase::class.java, "Ins_Image_2").build()
                    }
                }
            }
            val cachedInsItem = InsImageDatabase.instance!!.insItemDao().findByUrl(instagramUrl)
            if (cachedInsItem != null) {
                notifyResult(instagramUrl, 6, callback, insItem = cachedInsItem)
                return
            }
        }

        notifyResult(instagramUrl, 2, callback)
        val client = HttpClients.getClient()
        val request = HttpClients.buildRequest(instagramUrl)
        val response = client.newCall(request).execute()
        val statusCode = response.code
        // Any status of 500 or above closes the body, clears the session and records an
        // IOException that carries the status, for example "503: remove cookie".
        if (statusCode >= 500) {
            response.close()
            SessionUtils.clearSession()
            notifyResult(instagramUrl, -4, callback)
            val exception = IOException("$statusCode: remove cookie")
            val reporter = CrashReporter.getInstance()
            reporter.recordException(exception)
            return
        }
        // response.request is the request that produced the final response, so after redirects
        // this is the landing URL. A login page here is reported as -1, the same code as having no
        // cookies.
        val finalUrl = response.request.url.toString()
        if (finalUrl.contains("accounts/login")) {
            response.close()
            notifyResult(instagramUrl, -1, callback)
            return
        }
        if (instagramUrl.contains("/stories") || instagramUrl.contains("story_media_id")) {
            fetchStoryInfo(response, instagramUrl, callback)
        } else {
            fetchPostInfo(response, instagramUrl, callback)
        }
    } catch (e: Exception) {
        // A ProtocolException also wipes the stored cookies and sets the in-memory value to an
        // empty string, so the next call reports -1 without reading preferences. Every exception
        // then goes to handleDownloadError.
        if (e is ProtocolException) {
            val context = AppContext.getContext()
            if (Prefs.sharedPreferences == null) {
                Prefs.sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            }
            val preferences: SharedPreferences = Prefs.sharedPreferences!!
            preferences.edit().remove("cookies").commit()
            SessionUtils.cookies = ""
        }
        handleDownloadError(e, instagramUrl, callback)
    }
}
