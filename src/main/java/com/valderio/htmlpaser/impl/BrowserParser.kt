/*
 * Turns an Instagram post or story page into an InsItem that lists its media download URLs, and
 * reports progress through DownloadHelper status codes. parseAsync hands the path and this parser
 * to fetchPageWithCache on the IO dispatcher. The companion functions take a fetched page Response
 * and read the first script tag that holds a "props" key. For posts, the media id from that JSON
 * drives a media-info API call. For stories, resolveStoryTarget picks a highlight or user reel,
 * and fetchStoryReels fills the item in place. Shared mutable state is SessionUtils.cookies and
 * the lazily built InsImageDatabase.instance.
 */
package com.valderio.htmlpaser.impl

import app.AppContext
import app.instagram.parser.fetchPageWithCache
import app.storage.db.GsonHolder
import app.storage.db.InsItem
import crash.CrashReporter
import app.download.DownloadHelper
import parser.MediaParser
import parser.ParseCallback
import util.fromJsonSafe
import util.preferences
import androidx.room.Room
import html.HtmlUtils
import html.firstJsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import java.net.SocketException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import session.HttpClients
import session.SessionUtils

class BrowserParser : MediaParser {

    override fun getName(): String {
        return "BrowserParser"
    }

    override suspend fun parseAsync(
        path: String,
        callback: ParseCallback
    ) {
        // The network calls made along this path block the thread, so the whole fetch runs on the
        // IO dispatcher instead of the caller's dispatcher.
        withContext(Dispatchers.IO) {
            fetchPageWithCache(this@BrowserParser, path, callback)
        }
    }

    override fun getVideoDuration(path: String): Long {
        return DownloadHelper.getVideoDuration(path)
    }

    /**
     * Inserts the item into Room only when downloadAllImages reports success, and returns that
     * same flag. On false, nothing is written.
     */
    suspend fun saveToDatabase(item: InsItem): Boolean {
        val savedStatus = DownloadHelper.downloadAllImages(this, item, null)
        if (savedStatus) {
            val context = AppContext.getContext()
            // Double-checked locking: the outer check avoids taking the lock once the instance
            // exists, and the inner check stops two threads that both saw null from each building
            // a database named "Ins_Image_2".
            if (InsImageDatabase.instance == null) {
                synchronized(InsImageDatabase::class.java) {
                    if (InsImageDatabase.instance == null) {
                        InsImageDatabase.instance = Room.databaseBuilder(
                            context.applicationContext,
                            InsImageDatabase::class.java,
                            "Ins_Image_2"
                        ).build()
                    }
                }
            }
            // The non-null assertion relies on the block above having assigned the instance.
            val db = InsImageDatabase.instance!!
            db.insItemDao().insert(item)
        }
        return savedStatus
    }

    override fun notifyResult(path: String, status: Int, callback: ParseCallback?, type: String?, errorData: InsItem?) {
        DownloadHelper.reportStatus(path, status, callback, type, errorData)
    }

    companion object {

        /**
         * Reports -4 when no props script resolves to an item, and 1 with the item otherwise. If
         * the item's downloadInfo list is empty, a second report with -4 follows the 1.
         */
        suspend fun parseStoryHtml(
            parser: BrowserParser,
            resp: Response?,
            path: String,
            callback: ParseCallback?
        ) {
            var dInfo: InsItem? = null
            // A null response or body becomes a one-byte array, so parsing still proceeds, finds
            // no usable script, leaves dInfo null and ends on the -4 report.
            val bytes = resp?.body?.bytes() ?: ByteArray(1)
            HtmlUtils.parse(String(bytes, Charsets.UTF_8))?.apply {
                val scripts = select("script")
                for (tag in scripts) {
                    val scriptText = tag.toString()
                    // Both spellings of the key are accepted, with and without a space before the
                    // colon.
                    if (!scriptText.contains("\"props\":") && !scriptText.contains("\"props\" :")) {
                        continue
                    }
                    // The colon-only form is tried first, so the spaced form is used only when the
                    // first is absent.
                    var startIndex = scriptText.indexOf("\"props\":")
                    if (startIndex == -1) {
                        startIndex = scriptText.indexOf("\"props\" :")
                    }
                    // This takes everything from the props key to the last closing brace in the
                    // tag. For `{"a":1,"props":{"x":2}}` it yields `"props":{"x":2}}`, which is
                    // then passed through firstJsonObject.
                    var json = scriptText.substring(startIndex, scriptText.lastIndexOf("}") + 1)
                    json = firstJsonObject(json)
                    // Only the first script with a props key is used; the loop breaks even when
                    // resolveStoryTarget returns null.
                    dInfo = parser.resolveStoryTarget(path, json, callback)
                    break
                }
            }
            if (dInfo == null) {
                DownloadHelper.notifyDownloadStatus(parser, path, -4, callback)
                return
            }
            dInfo?.instagramUrl = path
            DownloadHelper.notifyDownloadStatus(parser, path, 1, callback, insItem = dInfo)
            if (dInfo?.let { item -> item.downloadInfo?.isEmpty() == true } == true) {
                DownloadHelper.notifyDownloadStatus(parser, path, -4, callback)
            }
        }

        /**
         * This function is not suspending and calls execute on the caller's thread, so that thread
         * blocks until the media-info response arrives. Its success and failure reports are keyed
         * by the API url rather than the page path, except the fall-through report at the end.
         */
        @JvmStatic
        fun parsePostHtml(
            parser: BrowserParser,
            resp: Response,
            path: String,
            callback: ParseCallback?
        ) {
            var dInfo: InsItem? = null
            val bytes = resp.body?.bytes() ?: ByteArray(1)
            HtmlUtils.parse(String(bytes, Charsets.UTF_8))?.apply {
                val scripts = select("script")
                for (tag in scripts) {
                    val scriptText = tag.toString()
                    if (!scriptText.contains("\"props\":") && !scriptText.contains("\"props\" :")) {
                        continue
                    }
                    var startIndex = scriptText.indexOf("\"props\":")
                    if (startIndex == -1) {
                        startIndex = scriptText.indexOf("\"props\" :")
                    }
                    var json = scriptText.substring(startIndex, scriptText.lastIndexOf("}") + 1)
                    json = firstJsonObject(json)
                    val info =
                        GsonHolder.getGson().fromJsonSafe(json, PostParamInfo::class.java)

                    // If the parsed info or its mediaId is null, %s writes the text null into the
                    // URL.
                    val url = String.format("https://i.instagram.com/api/v1/media/%s/info/", info?.mediaId)
                    val request = HttpClients.buildRequest(url, "Mozilla/5.0 (Linux; Android 10; LIO-AN00; HMSCore 5.0.4.301) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 HuaweiBrowser/11.0.5.304 Mobile Safari/537.36 Instagram 8.4.0 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; en_US")
                    // A missing body becomes "{}", which yields no items. mediaInfo is then null
                    // and the -4 report fires.
                    val body = HttpClients.getClient().newCall(request)
                        .execute().body?.string() ?: "{}"
                    val mediaData =
                        GsonHolder.getGson().fromJsonSafe(body, PostData::class.java)
                    val mediaInfo = mediaData?.items?.firstOrNull()

                    if (mediaInfo != null) {
                        val item = InsItem()
                        dInfo = item
                        item.profilePic = mediaInfo.user?.profilePicUrl
                        item.username = mediaInfo.user?.username
                        item.content = mediaInfo.caption?.text
                        // The carousel branch runs only when the count is above 1. For example, a
                        // count of 3 adds one ImageInfo per carouselMedia element, while a count
                        // of 1 or null takes the single-media branch.
                        if (mediaInfo.carouselMediaCount != null && mediaInfo.carouselMediaCount!! > 1) {
                            mediaInfo.carouselMedia?.forEach {
                                val info = ImageInfo()
                                // mediaType 2 marks a video. Videos take the first videoVersions
                                // URL, and images take the first imageVersions2 candidate.
                                info.isVideo = it.mediaType == 2
                                info.downloadUrl = if (!info.isVideo) {
                                    it.imageVersions2?.candidates?.firstOrNull()?.url
                                } else {
                                    it.videoVersions?.firstOrNull()?.url
                                }
                                item.downloadInfo.add(info)
                            }
                        } else {
                            val info = ImageInfo()
                            // Unlike carousel children, a single media item is also treated as a
                            // video when has_audio is true.
                            info.isVideo = mediaInfo.mediaType == 2 || mediaInfo.has_audio
                            info.downloadUrl = if (!info.isVideo) {
                                mediaInfo.imageVersion2?.candidates?.firstOrNull()?.url
                            } else {
                                mediaInfo.videoVersions?.firstOrNull()?.url
                            }
                            item.downloadInfo.add(info)
                        }

                    }
                    // Exactly one of these two reports fires for the matched script.
                    if (dInfo != null) {
                        dInfo?.instagramUrl = url
                        DownloadHelper.notifyDownloadStatus(parser, url, 1, callback, insItem = dInfo)
                    }
                    if (dInfo == null) {
                        DownloadHelper.notifyDownloadStatus(parser, url, -4, callback)
                    }
                    // Returning here means the trailing -4 report below runs only when no script
                    // contained a props key.
                    return
                }
            }
            DownloadHelper.notifyDownloadStatus(parser, path, -4, callback)
        }
    }

    /**
     * 构造带有 UA/Cookie 的请求并拉取 reels JSON。
     */
    suspend fun fetchStoryReels(
        url: String,
        path: String,
        callback: ParseCallback?,
        reelId: String?,
        item: InsItem
    ) {
        // Fills the caller's item in place and sends no report on success; the caller reports the
        // result. Failures report -1 for a login page, -2 for a missing body, a missing reel,
        // unreadable reel data or a SocketException, and -4 for malformed JSON. Any other
        // exception propagates to the caller.
        try {
            val builder = Request.Builder().url(url)
                .header("user-agent", "Mozilla/5.0 (Linux; Android 10; LIO-AN00; HMSCore 5.0.4.301) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 HuaweiBrowser/11.0.5.304 Mobile Safari/537.36 Instagram 8.4.0 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; en_US")
            // 内存中没有 cookie 时从本地存储读取
            if (SessionUtils.cookies == null) {
                val context = AppContext.getContext()
                // The preference default is the in-memory value, which is null here. The value
                // read is cached in SessionUtils.cookies, so later calls skip the read.
                SessionUtils.cookies = preferences(context).getString("cookies", SessionUtils.cookies)
            }
            // With no stored cookie, an empty Cookie header is sent.
            val request = builder.header("Cookie", SessionUtils.cookies ?: "").build()
            val body = HttpClients.getClient().newCall(request).execute().body?.string()
            if (body != null) {
                if (body.contains("accounts/login/")) {
                    // 需要登录
                    DownloadHelper.notifyDownloadStatus(this, path, -1, callback)
                    return
                }
                // Looks up reels[reelId]. Malformed JSON from parseString throws a
                // JsonSyntaxException, which the handler below turns into -4.
                val reel = JsonParser.parseString(body)?.asJsonObject?.get("reels")?.asJsonObject?.get(
                    reelId
                )?.asJsonObject
                if (reel != null) {
                    // Any failure to map the reel is treated as null and ends on the -2 report.
                    val info: InsStoryData? = try {
                        GsonHolder.getGson().fromJson(reel, InsStoryData::class.java)
                    } catch (e: Throwable) {
                        null
                    }
                    if (info != null) {
                        item.profilePic = info.user?.profilePicUrl
                        item.username = info.user?.username
                        val images = info.items
                        if (images != null) {
                            for (image in images) {
                                val info = ImageInfo()
                                info.isVideo = image.mediaType == 2 || image.hasAudio == true
                                if (info.isVideo) {
                                    info.downloadUrl =
                                        image.videoVersions?.firstOrNull()?.url
                                } else {
                                    info.downloadUrl =
                                        image.imageVersions2?.candidates?.firstOrNull()?.url
                                }
                                item.downloadInfo.add(info)
                            }
                        }
                        // An empty or null items list still returns here with downloadInfo
                        // unchanged; parseStoryHtml checks for that emptiness.
                        return
                    }
                }
            }
            DownloadHelper.notifyDownloadStatus(this, path, -2, callback)
        } catch (e: SocketException) {
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            DownloadHelper.notifyDownloadStatus(this, path, -2, callback)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            DownloadHelper.notifyDownloadStatus(this, path, -4, callback)
        }
    }

    /**
     * 解析 stories/highlights 脚本并优先尝试高光资源。
     */
    suspend fun resolveStoryTarget(
        path: String,
        json: String,
        callback: ParseCallback?
    ): InsItem? {
        // A highlight takes precedence over a user. When neither is present, null is returned and
        // parseStoryHtml reports -4.
        val info = GsonHolder.getGson().fromJsonSafe(json, StoryParamInfo::class.java)
        info?.highlight?.let { highlight ->
            return resolveHighlight(path, highlight, callback)
        }
        info?.user?.let { user ->
            return resolveStory(path, user, callback)
        }
        return null
    }

    /**
     * 根据高光信息构造 reels 请求并填充结果。
     */
    private suspend fun resolveHighlight(
        path: String,
        highlight: Highlight,
        callback: ParseCallback?
    ): InsItem? {
        // The item comes back non-null even when fetchStoryReels reported a failure, carrying
        // whatever fields were filled before it stopped.
        val dInfo = InsItem()
        val highlightId = highlight.id
        dInfo.content = highlight.title
        // The same string serves as the query value and as the key into the reels map. For
        // example, highlight id 123 requests reel_ids=highlight:123 and reads
        // reels["highlight:123"].
        val reelId = "highlight:${highlightId}"
        val url = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$reelId"
        fetchStoryReels(url, path, callback, reelId, dInfo)
        return dInfo
    }

    private suspend fun resolveStory(
        path: String,
        user: UserInfo,
        callback: ParseCallback?
    ): InsItem? {
        val dInfo = InsItem()
        val id = user.id
        return dInfo.also {
            // The user id alone is the reel id, used in the URL and, as a string, as the key into
            // the reels map.
            val url = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$id"
            fetchStoryReels(url, path, callback, id?.toString(), it)
        }
    }
}
