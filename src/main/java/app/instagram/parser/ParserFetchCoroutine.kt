/*
 * Fetches an Instagram page for InstagramParser through the same gates as htmlParserFetch: -6 when
 * offline, -1 without cookies, and code 6 from the Room cache for non-story URLs. After those it
 * reports 2 and makes a blocking OkHttp request. Story URLs then go to parseSharedData and all
 * others to parseAdditionalData. A 5xx reply reports -4 without a crash record. Any exception is
 * recorded with CrashReporter and reported as -4, and stored cookies are left untouched.
 */
package app.instagram.parser

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.room.Room
import prefs.Prefs
import com.valderio.database.InsImageDatabase
import app.AppContext
import crash.CrashReporter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import parser.ParseCallback
import session.HttpClients
import session.SessionUtils
import java.net.HttpURLConnection

suspend fun InstagramParser.parserFetch(instagramUrl: String, callback: ParseCallback) {
    if (!SessionUtils.isNetworkConnected()) {
        notifyResult(instagramUrl, -6, callback)
        return
    }
    // 读取缓存的cookies
    var cookies: String? = SessionUtils.cookies
    if (cookies == null) {
        val context = AppContext.getContext()
        if (Prefs.sharedPreferences == null) {
            Prefs.sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        }
        val preferences: SharedPreferences = Prefs.sharedPreferences!!
        // With no stored key, the default is the still-null in-memory value, so the check below
        // reports -1.
        cookies = preferences.getString("cookies", SessionUtils.cookies)
        SessionUtils.cookies = cookies
    }
    // 登录校验
    if (TextUtils.isEmpty(cookies)) {
        notifyResult(instagramUrl, -1, callback)
        return
    }

    try {
        // 数据库检查缓存，不检查故事
        if (!instagramUrl.contains("/stories") && !instagramUrl.contains("story_media_id")) {
            val context = AppContext.getContext()
            if (InsImageDatabase.instance == null) {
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

        val client: OkHttpClient = HttpClients.getClient()
        val request: Request = HttpClients.buildRequest(instagramUrl)
        val response: Response = client.newCall(request).execute()

        // HTTP_INTERNAL_ERROR is 500, so every 5xx reply clears the session before the body is
        // closed.
        if (response.code >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            SessionUtils.clearSession()
            response.close()
            notifyResult(instagramUrl, -4, callback)
            return
        }
        val finalUrl = response.request.url.toString()
        // A redirect to the login page means the cookies were not accepted, so it is reported as
        // -1, the same code as having no cookies.
        if (finalUrl.contains("accounts/login")) {
            response.close()
            notifyResult(instagramUrl, -1, callback)
            return
        }

        // This uses the same story test as the cache check, so story pages are never answered from
        // the cache.
        if (instagramUrl.contains("/stories") || instagramUrl.contains("story_media_id")) {
            parseSharedData(response, instagramUrl, callback)
        } else {
            parseAdditionalData(response, instagramUrl, callback)
        }
    } catch (e: Exception) {
        val crashReporter: CrashReporter = CrashReporter.getInstance()
        crashReporter.recordException(e)
        notifyResult(instagramUrl, -4, callback)
    }
}
