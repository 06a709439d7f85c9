package session

import com.valderio.downloaderinstag.GlobalConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client of the app and the request builder of its parsers.
 *
 * Setting: the Java system property `insta.host` (for example "http://127.0.0.1:8080") sends every
 * request for Instagram's hosts, its media hosts, imginn and the save-insta site of GlobalConfig to
 * that address instead, with the path and query kept and the original host in the header
 * `X-Original-Host`. Unset, requests go where they name.
 */
object HttpClients {
    const val STAND_IN_PROPERTY = "insta.host"

    /** The user agents that requests without their own take in turn (see [counter]). */
    val userAgents = arrayOf(
        "Mozilla/5.0 (Linux; Android 12; SM-G960U) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36 Instagram 267.0.0.18.93 Android (31/12; 420dpi; 1080x2042; samsung; SM-G973F; beyond1; exynos9820; en_GB; 256099204)",
        "Mozilla/5.0 (Linux; Android 10; LIO-AN00; HMSCore 5.0.4.301) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 HuaweiBrowser/11.0.5.304 Mobile Safari/537.36 Instagram 8.4.0 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; en_US"
    )

    var counter = 0

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain -> toStandIn(chain) })
            .build()
    }

    @JvmStatic
    fun getClient(): OkHttpClient = okHttpClient

    /**
     * A GET request for [url] with the given user agent (or the next of [userAgents]) and the
     * session cookies when there are any.
     */
    @JvmStatic
    @JvmOverloads
    fun buildRequest(url: String, userAgent: String? = null): Request {
        val builder = Request.Builder().url(url)
            .header("user-agent", if (userAgent.isNullOrEmpty()) userAgents[counter++ % userAgents.size] else userAgent)
        val cookies = SessionUtils.cookies
        if (!cookies.isNullOrEmpty()) {
            builder.header("Cookie", cookies)
        }
        return builder.build()
    }

    private fun toStandIn(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val standIn = System.getProperty(STAND_IN_PROPERTY)?.toHttpUrlOrNull()
        val host = request.url.host
        if (standIn == null || !isServedByStandIn(host)) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder()
            .scheme(standIn.scheme)
            .host(standIn.host)
            .port(standIn.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", host).build())
    }

    private fun isServedByStandIn(host: String): Boolean {
        val saveInstaHost = GlobalConfig().instaNewHost.toHttpUrlOrNull()?.host
        return listOf("instagram.com", "cdninstagram.com", "fbcdn.net", "imginn.com")
            .any { host == it || host.endsWith(".$it") } || host == saveInstaHost
    }
}
