/*
 * Turns an Instagram post URL into its captioned embed page and pulls the author, caption and
 * media URLs out of it. parseAsync builds the embed URL with toCaptionedEmbedUrl and runs
 * parseCaptionedMedia on the IO dispatcher. parseCaptionedMedia reads the JSON passed to
 * window.__additionalDataLoaded, or falls back to the page's Caption, Header and EmbeddedMedia
 * elements when that call carries no object. A parsed item is reported with code 1, downloaded
 * through DownloadHelper and stored in Room only when downloadAllImages returns true. Each failure
 * path reports -4.
 */
package app.instagram.parser

import androidx.room.Room
import app.download.DownloadHelper
import app.storage.db.DatabaseProvider
import app.storage.db.InsItem
import com.google.gson.JsonParser
import com.valderio.ParseException
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import app.AppContext
import crash.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.nodes.Document
import parser.ParseCallback
import parser.MediaParser
import web.DocumentLoader

class InstagramApiParser : MediaParser { // 网站embed解析器

    fun toCaptionedEmbedUrl(instagramUrl: String): String {
        var embedUrl = instagramUrl
        if (!embedUrl.contains("https://www")) {
            embedUrl = embedUrl.replace("https://", "https://www.");
        }
        // The > 0 test leaves a query that starts at index 0 in place.
        if (embedUrl.indexOf("?") > 0) {
            embedUrl = embedUrl.substring(0, embedUrl.indexOf("?"))
        }
        if (!embedUrl.endsWith("/")) {
            embedUrl += "/"
        }
        return embedUrl + "embed/captioned/"
    }

    override fun getName(): String {
        return "InstagramApiParser"
    }

    override fun getVideoDuration(path: String): Long {
        return DownloadHelper.getVideoDuration(path)
    }

    /**
     * Every status report in this class, with its optional message and item, goes through
     * DownloadHelper.reportStatus.
     */
    override fun notifyResult(url: String, status: Int, callback: ParseCallback?, message: String?, insItem: InsItem?) {
        DownloadHelper.reportStatus(url, status, callback, message, insItem)
    }

    /**
     * The whole parse runs on Dispatchers.IO because loading the page, downloading and writing to
     * Room all block. Exceptions from JSON parsing are not caught here and leave this call.
     */
    override suspend fun parseAsync(instagramMediaPageUrl: String, callback: ParseCallback) {
        withContext(Dispatchers.IO) {
            parseCaptionedMedia(toCaptionedEmbedUrl(instagramMediaPageUrl), instagramMediaPageUrl, callback, null)
        }
    }

    /**
     * A non-null document skips loading, so a caller can reuse a page it has already fetched.
     * feedUrl, not embedUrl, is the key for every report and for the stored item.
     */
    suspend fun parseCaptionedMedia(embedUrl: String, feedUrl: String, parseCallback: ParseCallback?, document: Document?) {
        val doc = document ?: DocumentLoader.load(embedUrl)
        if (doc == null) {
            notifyResult(feedUrl, -4, parseCallback)
            return
        }

        // An embed page that shows the WatchOnInstagram block gives no media, so it is reported as
        // -4 and logged as a ParseException for the original URL.
        val watchOnInstagram = doc.getElementsByClass("WatchOnInstagram").firstOrNull()
        if (watchOnInstagram != null ) {
            notifyResult(feedUrl, -4, parseCallback)
            val crashReporter = CrashReporter.getInstance()
            crashReporter.recordException(ParseException(feedUrl))
            return
        }

        val scripts = doc.getElementsByTag("script")
        // Only the first script that calls window.__additionalDataLoaded is used, because every
        // branch inside returns. If no script matches, the loop ends at the final -4.
        for (script in scripts) {
            val scriptText = script.toString()
            if (scriptText.contains("window.__additionalDataLoaded(") ||
                scriptText.contains("window.__additionalDataLoaded (")
            ) {
                // 解析JSON数据
                val start = scriptText.indexOf("{")
                // The JSON runs from the first { to the last } in the script tag, which drops the
                // call's closing parenthesis.
                val end = scriptText.lastIndexOf("}")
                if (start < 0) {
                    // 没有JSON数据时从页面元素读取
                    val captionedImage = InsItem()
                    doc.getElementsByClass("Caption").firstOrNull()?.apply {
                        captionedImage.username = getElementsByClass("CaptionUsername").text()
                        captionedImage.content = text()
                    }
                    doc.getElementsByClass("Header").firstOrNull()?.apply {
                        getElementsByClass("Avatar InsideRing").firstOrNull()?.apply {
                            captionedImage.profilePic = getElementsByTag("img").firstOrNull()?.attr("src")
                        }
                    }
                    doc.getElementsByClass("EmbeddedMedia").firstOrNull()?.apply {
                        // Only the first media element is read, and a video wins over an image, so
                        // this fallback yields at most one download entry.
                        val videoElement = getElementsByTag("video").firstOrNull()
                        if (videoElement != null) {
                            val downloadInfo = ImageInfo(isVideo = true)
                            downloadInfo.downloadUrl = videoElement.attr("src")
                            captionedImage.downloadInfo.add(downloadInfo)
                        } else {
                            val imageElement = getElementsByTag("img").firstOrNull()
                            if (imageElement != null) {
                                val downloadInfo = ImageInfo(isVideo = false)
                                downloadInfo.downloadUrl = imageElement.attr("src")
                                captionedImage.downloadInfo.add(downloadInfo)
                            }
                        }
                    }
                    captionedImage.instagramUrl = feedUrl

                    // An embed with no video or img leaves the list empty, and that is reported as
                    // a failure rather than an empty success.
                    if (captionedImage.downloadInfo.size <= 0) {
                        notifyResult(feedUrl, -4, parseCallback)
                        return
                    }

                    notifyResult(feedUrl, 1, parseCallback, insItem = captionedImage)
                    // The item is reported with code 1 before downloading starts, and it is
                    // written to the Ins_Image_2 database only when downloadAllImages returns
                    // true.
                    val downloaded = DownloadHelper.downloadAllImages(this, captionedImage, parseCallback)
                    if (downloaded) {
                        val context = AppContext.getContext()
                        if (InsImageDatabase.instance == null) {
                            synchronized(InsImageDatabase::class.java) {
                                if (InsImageDatabase.instance == null) {
                                    InsImageDatabase.instance = Room.databaseBuilder(context.applicationContext,
                                        InsImageDatabase::class.java, "Ins_Image_2").build()
                                }
                            }
                        }
                        InsImageDatabase.instance!!.insItemDao().insert(captionedImage)
                    }
                    return
                }

                val jsonData = scriptText.substring(start, end + 1)
                // 将JSON字符串转换为JsonObject
                val additionalData = JsonParser.parseString(jsonData)
                // Only "shortcode_media" is read. If it is absent, postItem is null and the
                // result is -4.
                val additionalDataObj = additionalData?.asJsonObject?.get("shortcode_media")?.asJsonObject
                val postItem = if (additionalDataObj != null) InsItem().run {
                    // 用户头像和名称
                    additionalDataObj["owner"]?.asJsonObject?.apply {
                        // 用户头像
                        profilePic = get("profile_pic_url")?.asString
                        // 用户名称
                        username = get("username")?.asString
                    }

                    // 帖子内容
                    additionalDataObj["edge_media_to_caption"]?.asJsonObject?.apply {
                        content = get("edges")
                            ?.asJsonArray
                            ?.firstOrNull()
                            ?.asJsonObject
                            ?.get("node")
                            ?.asJsonObject
                            ?.get("text")
                            ?.asString
                    }

                    // A missing __typename throws instead of yielding null. Any type other than
                    // the three below makes postItem null, so the result is -4.
                    when (additionalDataObj["__typename"].asString) {
                        // 多图帖子
                        "GraphSidecar" -> {
                            // A sidecar without an edges array drops the whole item through
                            // return@run null. Each child takes video_url when is_video is true
                            // and display_url otherwise.
                            val listUrls = additionalDataObj["edge_sidecar_to_children"]?.asJsonObject?.get("edges")?.asJsonArray ?: return@run null
                            for (item in listUrls) {
                                val node = item.asJsonObject["node"].asJsonObject
                                val downloadInfo = ImageInfo()
                                // 是否是视频
                                downloadInfo.isVideo = node["is_video"].asBoolean
                                // 媒体url
                                downloadInfo.downloadUrl = if (downloadInfo.isVideo) {
                                    node["video_url"].asString
                                } else node["display_url"].asString
                                // 加入集合
                                this.downloadInfo.add(downloadInfo)
                            }
                            this
                        }

                        // 单视频帖子
                        "GraphVideo" -> {
                            val insImage = ImageInfo()
                            insImage.downloadUrl = additionalDataObj["video_url"]?.asString
                            insImage.isVideo = true
                            // video_duration is kept as the JSON value's string form; images get
                            // no duration.
                            insImage.video_duration = additionalDataObj["video_duration"]?.asString
                            downloadInfo.add(insImage)
                            this
                        }

                        // 单图帖子
                        "GraphImage" -> {
                            val insImage = ImageInfo()
                            insImage.downloadUrl = additionalDataObj["display_url"]?.asString
                            insImage.isVideo = false
                            downloadInfo.add(insImage)
                            this
                        }

                        else -> null
                    }
                } else null

                if (postItem != null) {
                    postItem.instagramUrl = feedUrl
                    notifyResult(feedUrl, 1, parseCallback, insItem = postItem)
                    val downloaded = DownloadHelper.downloadAllImages(this, postItem, parseCallback)
                    if (downloaded) {
                        // As in the fallback branch, the item is stored only after every download
                        // succeeds, here through DatabaseProvider.
                        DatabaseProvider.getDatabase(AppContext.getContext()).insItemDao().insert(postItem)
                    }
                } else {
                    notifyResult(feedUrl, -4, parseCallback)
                }
                return
            }
        }
        notifyResult(feedUrl, -4, parseCallback)
    }
}
