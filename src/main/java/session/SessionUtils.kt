/*
 * Keeps the web-session cookie string and adds file-extension and network helpers. syncCookies
 * reads the CookieManager cookie for a URL and checks that it contains both sessionid and
 * ds_user_id. It caches a valid cookie in memory and in preferences only when it differs from the
 * cached value. clearSession removes the stored key and blanks the cache. Preferences are created
 * lazily and shared through Prefs.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.text.TextUtils
import android.webkit.CookieManager

import app.AppContext

import model.SessionStore

import prefs.Prefs

/**
 * 从 CookieManager 读取会话 cookie 并持久化到 SharedPreferences，
 * 另含文件扩展名与网络状态等工具方法。
 */
object SessionUtils {
    private const val KEY_COOKIES = "cookies"

    var cookies: String? = null

    var store: SessionStore? = null

    /** 取得共享的 SharedPreferences，首次使用时创建。 */
    private fun sharedPreferences(context: Context): SharedPreferences {
        // Created once, then reused through the Prefs holder.
        if (Prefs.sharedPreferences == null) {
            Prefs.sharedPreferences = context.getSharedPreferences("valderio", Context.MODE_PRIVATE)
        }
        return Prefs.sharedPreferences!!
    }

    /** 根据 mime type 返回文件扩展名。 */
    fun getFileExtension(mimeType: String): String = when {
        mimeType == "image/jpeg" || mimeType == "image/jpg" -> ".jpg"
        mimeType == "image/png" -> ".png"
        mimeType == "video/mp4" -> ".mp4"
        // These are substring fallbacks: "image/webp" gives ".jpg" and "video/quicktime" gives
        // ".mp4"; any unmatched type also gives ".mp4".
        mimeType.contains("image") -> ".jpg"
        mimeType.contains("video") -> ".mp4"
        else -> ".mp4"
    }

    /** 检查网络可用性。 */
    fun isNetworkConnected(): Boolean {
        val cm = AppContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** 清除本地存储的会话 cookie。 */
    fun clearSession() {
        // commit writes synchronously, whereas syncCookies saves with apply.
        sharedPreferences(AppContext.getContext()).edit().remove(KEY_COOKIES).commit()
        // Set to empty rather than null, so any later valid cookie differs from it and gets saved.
        cookies = ""
    }

    /**
     * 从 CookieManager 同步 [url] 的 cookie。
     * @return true 表示 cookie 含 sessionid 和 ds_user_id，否则为 false。
     */
    fun syncCookies(url: String): Boolean {
        val cm = CookieManager.getInstance()
        val cookie = cm.getCookie(url)
        if (TextUtils.isEmpty(cookie)) return false

        val valid = cookie.contains("sessionid") && cookie.contains("ds_user_id")
        // An unchanged cookie skips the write, and an invalid cookie is never cached or stored.
        if (valid && cookies != cookie) {
            cookies = cookie
            sharedPreferences(AppContext.getContext()).edit().putString(KEY_COOKIES, cookie).apply()
        }
        return valid
    }
}
