/*
 * Extracts downloadable image and video links from a fetched post or stories page and passes them
 * to the download pipeline. The two page parsers scan the HTML's script tags for an embedded JSON
 * blob. They build an InsItem whose downloadInfo holds one ImageInfo per media file, report status
 * 1 with it and download everything. On success they store the item in a Room database created
 * lazily in InsImageDatabase.instance. Story and highlight pages need a second request:
 * parseStoriesPage picks the reel id, and fetchReelItems fetches the reel feed with the stored
 * cookies and fills the item in place.
 */
package app.instagram.parser

import android.content.Context
import androidx.room.Room
import app.AppContext
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl.InsStoryData
import com.valderio.htmlpaser.impl.Item
import app.download.DownloadHelper
import java.io.Serializable
import java.net.SocketException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import parser.ParseCallback
import parser.MediaParser
import prefs.Prefs
import session.HttpClients
import session.SessionUtils
import app.storage.db.GsonHolder
import app.storage.db.InsItem

/**
 * Keeps no fields of its own, so the only state is the InsItem being built, the cookies in
 * SessionUtils, the preferences in Prefs and the shared database instance.
 */
class InstagramParser : MediaParser {

    override suspend fun parseAsync(url: String, callback: ParseCallback) {
        // The fetch runs on the IO dispatcher because the parsers below read response bodies and
        // make blocking network and database calls; the caller suspends until it finishes.
        withContext(Dispatchers.IO) {
            parserFetch(url, callback)
        }
    }

    override fun notifyResult(url: String, status: Int, callback: ParseCallback?, message: String?, insItem: InsItem?) {
        DownloadHelper.reportStatus(url, status, callback, message, insItem)
    }

    override fun getName(): String = "InstagramParser"

    override fun getVideoDuration(path: String): Long = DownloadHelper.getVideoDuration(path)

    /**
     * Handles pages whose media JSON is passed to window.__additionalDataLoaded. Only the first
     * script that contains that call is used, because the method returns once it has handled it;
     * -4 is reported if no such script exists or its media cannot be read.
     */
    suspend fun parseAdditionalData(response: Response?, url: String, callback: ParseCallback) {
        val body = response?.body
        // With no response or no body, a one-byte array is parsed instead, so no script matches
        // and the method ends by reporting -4.
        val htmlBytes = body?.bytes() ?: ByteArray(1)
        val html = String(htmlBytes, charset("UTF-8"))
        val doc = org.jsoup.Jsoup.parse(html)
        if (doc != null) {
            val elements = doc.select("script")
            for (element in elements) {
                val js = element.toString()
                // Accepts the call both with and without a space before the parenthesis.
                if (js.contains("window.__additionalDataLoaded(") || js.contains("window.__additionalDataLoaded (")) {
                    // Keeps everything from the first '{' to the last '}' inclusive, dropping the
                    // call prefix and the closing ');'. For example,
                    // window.__additionalDataLoaded('/p/x/',{"graphql":{}}); yields
                    // {"graphql":{}}.
                    val jsonStr = js.substring(
                        js.indexOf("{"),
                        js.lastIndexOf("}") + 1
                    )

                    val jsonObject = JsonParser.parseString(jsonStr)?.asJsonObject
                    // The post data sits at graphql.shortcode_media; if any level is missing,
                    // shortcodeMedia is null and the result is false.
                    val shortcodeMedia = jsonObject?.get("graphql")?.asJsonObject?.get("shortcode_media")?.asJsonObject
                    val item = InsItem()

                    // Name and avatar are assigned null when the owner fields are absent.
                    shortcodeMedia?.get("owner")?.asJsonObject?.let { owner ->
                        val name = owner.get("full_name")?.asString
                        val avatar = owner.get("profile_pic_url")?.asString

                        item.profilePic = avatar
                        item.username = name
                    }

                    shortcodeMedia?.get("edge_media_to_caption")?.asJsonObject?.let {
                        // Only the text of the first caption edge is used, and content is null
                        // when there is no caption.
                        item.content = it.get("edges")?.asJsonArray?.firstOrNull()?.asJsonObject?.get("node")?.asJsonObject?.get("text")?.asString
                    }

                    val result = if (shortcodeMedia != null) {
                        // The __typename decides how URLs are read: a sidecar lists child nodes,
                        // while a single image or video carries its URL directly. Any other type
                        // gives false.
                        when (shortcodeMedia.get("__typename").asString) {
                            "GraphSidecar" -> {
                                // 多图/视频集合
                                val edges = shortcodeMedia.get("edge_sidecar_to_children")?.asJsonObject?.get("edges")?.asJsonArray
                                if (edges != null) {
                                    for (edge in edges) {
                                        val node = edge.asJsonObject.get("node").asJsonObject
                                        val img = ImageInfo()
                                        // Each child picks video_url or display_url by its own
                                        // is_video flag, so a mixed album keeps the order and type
                                        // of its entries.
                                        img.isVideo = node.get("is_video").asBoolean
                                        if (img.isVideo) {
                                            img.downloadUrl = node.get("video_url").asString
                                        } else {
                                            img.downloadUrl = node.get("display_url").asString
                                        }
                                        item.downloadInfo.add(img)
                                    }
                                    true
                                } else {
                                    false
                                }
                            }

                            "GraphImage" -> {
                                // 单张图
                                val imageUrl = shortcodeMedia.get("display_url")?.asString
                                val img = ImageInfo()
                                img.downloadUrl = imageUrl
                                img.isVideo = false
                                item.downloadInfo.add(img)
                                true
                            }

                            "GraphVideo" -> {
                                // 单视频
                                val videoUrl = shortcodeMedia.get("video_url")?.asString
                                val img = ImageInfo()
                                img.downloadUrl = videoUrl
                                img.isVideo = true
                                // The duration is kept as the string form of the JSON value.
                                img.video_duration = shortcodeMedia.get("video_duration")?.asString
                                item.downloadInfo.add(img)
                                true
                            }

                            else -> false
                        }
                    } else false
                    // Status 1 is reported with the filled item before downloading starts, so the
                    // callback receives the item whatever the download outcome.
                    if (result) {
                        item.instagramUrl = url
                        DownloadHelper.notifyDownloadStatus(this, url, 1, callback, null, item)
                        val downloaded = DownloadHelper.downloadAllImages(this, item, callback)
                        if (downloaded) {
                            val context = AppContext.getContext()
                            // Double-checked locking builds the Room database named Ins_Image_2
                            // once, and parseSharedData shares the same instance; the inner check
                            // stops two threads that both saw null from each building one.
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
                            val db = InsImageDatabase.instance!!
                            // The item is persisted only when downloadAllImages returns true.
                            db.insItemDao().insert(item)
                        }
                    } else {
                        DownloadHelper.notifyDownloadStatus(this, url, -4, callback)
                    }
                    // 跳出循环，无需继续
                    return
                }
            }
        }
        // 没有找到 脚本或未找到匹配内容
        DownloadHelper.notifyDownloadStatus(this, url, -4, callback)
    }

    /**
     * Handles pages that embed window._sharedData. The reel media comes from a second request made
     * inside parseStoriesPage, so this call waits on that network call before any download starts.
     */
    suspend fun parseSharedData(response: Response?, url: String, callback: ParseCallback) {
        val body = response?.body
        val htmlBytes = body?.bytes() ?: ByteArray(1)
        val html = String(htmlBytes, charset("UTF-8"))
        val doc = org.jsoup.Jsoup.parse(html)
        if (doc != null) {
            val elements = doc.select("script")

            for (element in elements) {
                val str = element.toString()
                // Accepts the assignment with or without a space before '='.
                if (str.contains("window._sharedData=") || str.contains("window._sharedData =")) {
                    // Uses the same first-'{' to last-'}' slice as parseAdditionalData, which
                    // drops the assignment and the trailing semicolon.
                    val jsonStr = str.substring(
                        str.indexOf("{"),
                        str.lastIndexOf("}") + 1
                    )
                    // fetchReelItems fills the item's downloadInfo before parseStoriesPage
                    // returns, so the list is complete here; the cast is needed because the
                    // declared return type is Serializable. An item left empty by a failed reel
                    // fetch, which has reported its own status, is neither announced nor
                    // downloaded.
                    val insItem = parseStoriesPage(url, jsonStr, callback) as InsItem?
                    insItem?.takeIf { it.downloadInfo.isNotEmpty() }?.let {
                        it.instagramUrl = url
                        DownloadHelper.notifyDownloadStatus(this, url, 1, callback, null, it)
                        val result = DownloadHelper.downloadAllImages(this, it, callback)
                        if (result) {
                            val context = AppContext.getContext()
                            // Same lazy, once-only database setup as in parseAdditionalData.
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

                            val db = InsImageDatabase.instance!!
                            db.insItemDao().insert(it)
                        }
                    }
                    // Also reached after a download attempt. -4 is reported when no item came back.
                    if (insItem == null) {
                        DownloadHelper.notifyDownloadStatus(this, url, -4, callback)
                    }
                    return
                }
            }
        }
        // 没有找到 脚本或未找到匹配内容
        DownloadHelper.notifyDownloadStatus(this, url, -4, callback)
    }

    /**
     * Requests the reel feed at url and appends one ImageInfo per reel item to insItem. Failures
     * are reported under originalUrl, the page URL the caller started from. On success nothing is
     * reported here; the caller announces and downloads the item.
     */
    fun fetchReelItems(url: String, originalUrl: String, callback: ParseCallback, reelId: String?, insItem: InsItem) {
        try {
            val reelsRequest = Request.Builder()
                .url(url)
                .header(
                    "user-agent", "Mozilla/5.0 (Linux; Android 10; LIO-AN00; HMSCore 5.0.4.301) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 HuaweiBrowser/11.0.5.304 Mobile Safari/537.36 " +
                            "Instagram 8.4.0 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; en_US"
                )
            // Cookies are read from preferences only while the in-memory copy is null. The stored
            // "cookies" value replaces it, and the fallback is that same null.
            if (SessionUtils.cookies == null) {
                // Load the stored cookies, opening the preferences on first use
                val context = AppContext.getContext()
                val defaultCookies = SessionUtils.cookies
                // Opens the "app_prefs" preferences in private mode on first use and caches them
                // in Prefs.
                if (Prefs.sharedPreferences == null) {
                    Prefs.sharedPreferences = context.applicationContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                }
                val sharedPreferences = Prefs.sharedPreferences
                    ?: throw UninitializedPropertyAccessException("lateinit property sharedPreferences has not been initialized")
                SessionUtils.cookies = sharedPreferences.getString("cookies", defaultCookies)
            }
            // Without stored cookies the header is sent as an empty string.
            reelsRequest.header(
                "Cookie",
                SessionUtils.cookies ?: ""
            )

            // A synchronous call that blocks the current thread until the response arrives.
            val reelsResponse = HttpClients.getClient().newCall(reelsRequest.build()).execute()
            val body = reelsResponse.body
            if (body != null) {
                val reelsData = body.string()
                if (reelsData != null) {
                    // A body containing accounts/login/ is handled as a login page: status -1 is
                    // reported and nothing is added to the item.
                    if (reelsData.contains("accounts/login/")) {
                        DownloadHelper.notifyDownloadStatus(this, originalUrl, -1, callback)
                        return
                    }

                    val json = JsonParser.parseString(reelsData)?.asJsonObject
                    // The reel is looked up under "reels" by the same id that went into the
                    // request, e.g. highlight:123 for a highlight or the bare user id for a user's
                    // stories.
                    val highlightReel = json?.get("reels")?.asJsonObject?.get(reelId)?.asJsonObject
                    if (highlightReel != null) {
                        // A mapping failure becomes null and ends in status -2 rather than an
                        // exception.
                        val highlight = try {
                            GsonHolder.getGson().fromJson(highlightReel, InsStoryData::class.java)
                        } catch (e: Throwable) {
                            null
                        }
                        if (highlight != null) {
                            insItem.profilePic = highlight.user?.profilePicUrl
                            insItem.username = highlight.user?.username
                            val items = highlight.items
                            if (items != null) {
                                for (item: Item in items) {
                                    val img = ImageInfo()

                                    // An item counts as video when its media type is 2 or it has
                                    // audio. The first video version or first image candidate
                                    // supplies the URL, which stays null when that list is empty.
                                    img.isVideo = (item.mediaType == 2) || (item.hasAudio == true)
                                    if (img.isVideo) {
                                        val videoList = item.videoVersions
                                        val videoVersion = videoList?.firstOrNull()
                                        img.downloadUrl = videoVersion?.url
                                    } else {
                                        val imageVersions2 = item.imageVersions2
                                        val candidates = imageVersions2?.candidates
                                        val candidate = candidates?.firstOrNull()
                                        img.downloadUrl = candidate?.url
                                    }
                                    insItem.downloadInfo.add(img)
                                }
                            }
                            // Returns without reporting a status, leaving that to the caller.
                            return
                        }
                    }
                }
            }
            // Reached when the body, the reel entry or its mapping is missing.
            DownloadHelper.notifyDownloadStatus(this, originalUrl, -2, callback)
        } catch (e: SocketException) {
            e.printStackTrace()
            crash.CrashReporter.getInstance().recordException(e)
            DownloadHelper.notifyDownloadStatus(this, originalUrl, -2, callback)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            crash.CrashReporter.getInstance().recordException(e)
            DownloadHelper.notifyDownloadStatus(this, originalUrl, -4, callback)
        }
    }

    /**
     * Reads entry_data.StoriesPage[0] from the shared-data JSON and picks the reel to fetch,
     * preferring a highlight object over the user entry. It returns the item filled by
     * fetchReelItems even if that fetch left it empty, and returns null when neither entry exists.
     */
    suspend fun parseStoriesPage(url: String, jsonStr: String?, callback: ParseCallback): Serializable? {
        val element = JsonParser.parseString(
            jsonStr
        )
        val obj = element
            ?.asJsonObject
            ?.get("entry_data")?.asJsonObject
            ?.get("StoriesPage")?.asJsonArray
            ?.firstOrNull()?.asJsonObject

        if (obj != null) {
            // A JSON null highlight, as on a user's stories page, falls through to the user entry.
            if (obj.get("highlight")?.isJsonObject == true) {
                val highlight = obj.get("highlight").asJsonObject
                if (highlight != null) {
                    val insItem = InsItem()
                    val reelId = highlight["id"]?.asString
                    insItem.content = highlight["title"]?.asString
                    // The id gets a highlight: prefix, so id 123 becomes highlight:123, which is
                    // both the query value and the key in the reel response.
                    val reelIds = "highlight:$reelId"
                    val urlStr = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$reelIds"

                    fetchReelItems(urlStr, url, callback, reelIds, insItem)
                    return insItem
                }
            }
            if (obj.get("user") != null) {
                val user = obj.get("user").asJsonObject
                if (user != null) {
                    val insItem = InsItem()
                    // For a user's stories, the bare user id serves as the reel id.
                    val reelIds = user["id"]?.asString
                    val urlStr = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$reelIds"

                    fetchReelItems(urlStr, url, callback, reelIds, insItem)
                    return insItem
                }
            }
        }
        // A null result makes parseSharedData report -4.
        return null
    }
}
