/*
 * Turns an Instagram post or story page into an InsItem of download links, reports progress
 * through DownloadHelper and stores finished items in a Room database. parseAsync only hands the
 * URL to htmlParserFetch on the IO dispatcher. fetchPostInfo and fetchStoryInfo take a page
 * response that has already been fetched, pull an id out of its HTML, query an i.instagram.com API
 * endpoint with a fixed mobile user agent, and map the JSON into ImageInfo entries. fetchStoryInfo
 * hands the API call to fetchStories, which reads the shared SessionUtils.cookies and loads them
 * from preferences while they are null. After a successful download, both fetch paths create the
 * shared InsImageDatabase.instance lazily before inserting.
 */
package com.valderio.htmlpaser.impl

import androidx.room.Room
import app.AppContext
import html.firstJsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import crash.CrashReporter
import app.download.DownloadHelper
import app.instagram.parser.htmlParserFetch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup
import parser.MediaParser
import parser.ParseCallback
import session.HttpClients
import session.SessionUtils
import app.storage.db.GsonHolder
import app.storage.db.InsItem
import util.fromJsonSafe
import util.preferences
import java.net.SocketException
import java.util.regex.Matcher
import java.util.regex.Pattern

class InstagramNewParser : MediaParser {

    override fun getName(): String {
        return "InstagramNewParser"
    }

    /**
     * parseAsync returns nothing itself, so any result has to travel through the callback passed
     * to htmlParserFetch.
     */
    override suspend fun parseAsync(url: String, callback: ParseCallback) {
        withContext(Dispatchers.IO) {
            htmlParserFetch(url, callback)
        }
    }

    override fun getVideoDuration(url: String): Long {
        return DownloadHelper.getVideoDuration(url)
    }

    /**
     * Forwards everything unchanged to DownloadHelper.reportStatus; the fetch methods below report
     * through DownloadHelper.notifyDownloadStatus instead.
     */
    override fun notifyResult(
        url: String,
        result: Int,
        callback: ParseCallback?,
        msg: String?,
        insItem: InsItem?
    ) {
        DownloadHelper.reportStatus(url, result, callback, msg, insItem)
    }

    /**
     * Builds an InsItem for a single post from the first script that holds a props key, using a
     * media id read from that JSON to ask the media info API for the post.
     */
    suspend fun fetchPostInfo(
        response: Response?,
        url: String,
        callback: ParseCallback
    ) {
        // A null response or body is parsed as a one-byte placeholder page, which has no props
        // script, so the method ends with status -4.
        val html = String(response?.body?.bytes() ?: ByteArray(1))
        val doc = Jsoup.parse(html)

        var res: InsItem? = null
        if (doc != null) {
            for (script in doc.getElementsByTag("script")) {
                val scriptText = script.toString()
                // Both spacings of the key are accepted, with and without a space before the
                // colon.
                if (!scriptText.contains("\"props\":") && !scriptText.contains("\"props\" :")) continue

                // Falls back to the spaced form only when the compact form is absent, so a script
                // holding only "props" : gets its index from the second search.
                var i = scriptText.indexOf("\"props\":")
                if (i == -1) i = scriptText.indexOf("\"props\" :")

                // Cuts from the props key through the last closing brace in the script text, and
                // firstJsonObject reads a JSON object out of that slice.
                val jsonStr = scriptText.substring(i, scriptText.lastIndexOf("}") + 1)
                val propsJson = firstJsonObject(jsonStr)
                val paramInfo = GsonHolder.getGson().fromJsonSafe(propsJson, PostParamInfo::class.java)
                val iApiUrl = String.format("https://i.instagram.com/api/v1/media/%s/info/", paramInfo?.mediaId)

                // Sends the same fixed Android Instagram app user agent that fetchStories uses.
                val request = HttpClients.buildRequest(
                    iApiUrl,
                    "Mozilla/5.0 (Linux; Android 12; SM-G960U) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36 Instagram 267.0.0.18.93 Android (31/12; 420dpi; 1080x2042; samsung; SM-G973F; beyond1; exynos9820; en_GB; 256099204)"
                )

                val client = HttpClients.getClient()
                // execute() blocks inside this suspend function without switching dispatcher, and
                // any exception it throws is not caught in this method.
                val resp = client.newCall(request).execute()
                // A missing body becomes an empty JSON object, which leaves item null and so res
                // null.
                val body = resp.body?.string() ?: "{}"

                val postModel = GsonHolder.getGson().fromJsonSafe(body, PostData::class.java)
                val item = postModel?.items?.firstOrNull()

                // An item is built only when the reply has at least one entry in items, and only
                // the first entry is read.
                res = if (postModel != null && postModel.items != null && item != null) {
                    val ins = InsItem()
                    ins.profilePic = item.user?.profilePicUrl
                    ins.username = item.user?.username
                    ins.content = item.caption?.text

                    val carouselMediaCount = item.carouselMediaCount
                    // A carousel count above one walks every carousel child; a count of one or a
                    // missing count falls through to the single-media branch.
                    if (carouselMediaCount != null && carouselMediaCount > 1) {
                        item.carouselMedia?.forEach { carItem ->
                            val info = ImageInfo()
                            info.isVideo = carItem.mediaType == 2
                            if (!info.isVideo) {
                                // Each version list contributes only its first candidate or first
                                // video version.
                                info.downloadUrl = carItem.imageVersions2?.candidates?.firstOrNull()?.url
                            } else {
                                info.downloadUrl = carItem.videoVersions?.firstOrNull()?.url
                            }
                            ins.downloadInfo.add(info)
                        }
                    } else {
                        val info = ImageInfo()
                        // Unlike the carousel branch, the single-media branch also counts
                        // has_audio true as video.
                        info.isVideo = item.mediaType == 2 || item.has_audio == true
                        if (!info.isVideo) {
                            info.downloadUrl = item.imageVersion2?.candidates?.firstOrNull()?.url
                        } else {
                            info.downloadUrl = item.videoVersions?.firstOrNull()?.url
                        }
                        ins.downloadInfo.add(info)
                    }
                    ins
                } else {
                    null
                }
                // Only the first script carrying the page props is used
                break
            }
        }

        // On success the item is tagged with the source URL and announced with status 1, and it is
        // stored only when downloadAllImages returns true.
        if (res != null) {
            res.instagramUrl = url
            DownloadHelper.notifyDownloadStatus(
                this,
                url,
                1,
                callback,
                insItem = res
            )

            if (DownloadHelper.downloadAllImages(this, res, callback)) {
                val context = AppContext.getContext()
                // Checks again inside the class lock, so a thread that lost the race reuses the
                // instance already built; fetchStoryInfo repeats this block with the same
                // Ins_Image_2 name.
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
                val imageDatabase = InsImageDatabase.instance!!
                imageDatabase.insItemDao().insert(res)
            }
        } else {
            // Every way of ending without an item, from a missing props script to an API reply
            // without items, is reported here as status -4.
            DownloadHelper.notifyDownloadStatus(
                this,
                url,
                -4,
                callback
            )
        }
    }

    /**
     * Resolves a reel id from a story or highlight page, fetches its media through fetchStories,
     * then announces, downloads and stores the result as fetchPostInfo does.
     */
    suspend fun fetchStoryInfo(
        response: Response?,
        url: String,
        callback: ParseCallback
    ) {
        val html = String(response?.body?.bytes() ?: ByteArray(1))
        val doc = Jsoup.parse(html)

        val reelId: String
        if (doc == null) {
            DownloadHelper.notifyDownloadStatus(
                this,
                url,
                -4,
                callback
            )
            return
        }

        // The whole page, scripts included, where the ids sit.
        val text = doc.html()

        // Highlight pages take precedence, so a page holding "highlight_reel_id":"123" yields
        // highlight:123 even if it also holds a user_id.
        if (text.contains("highlight_reel_id")) {
            val pattern: Pattern = Pattern.compile("\"highlight_reel_id\":\"([^\"]+)\"")
            val matcher: Matcher = pattern.matcher(text)
            // If the key is present but the pattern does not match, reelId is empty and
            // fetchStories returns null at once.
            reelId = if (matcher.find()) {
                "highlight:" + matcher.group(1)
            } else {
                ""
            }
        } else {
            // Only a quoted, digits-only user_id matches, and the first one in the page wins.
            val pattern = Pattern.compile("\"user_id\":\"(\\d+)\"")
            val matcher = pattern.matcher(text)
            reelId = if (matcher.find()) {
                matcher.group(1) ?: ""
            } else {
                ""
            }
        }

        // 协程等待获取结果
        val result = fetchStories(url, reelId, callback)
        // An item left empty by a failed fetch, which has reported its own status, is neither
        // announced nor downloaded.
        if (result != null && result.downloadInfo.isNotEmpty()) {
            result.instagramUrl = url
            DownloadHelper.notifyDownloadStatus(
                this,
                url,
                1,
                callback,
                insItem = result
            )
            // A failed download leaves the database untouched, even though status 1 has already
            // been sent.
            if (DownloadHelper.downloadAllImages(this, result, callback)) {
                val context = AppContext.getContext()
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
                val imageDatabase = InsImageDatabase.instance!!
                imageDatabase.insItemDao().insert(result)
            }
        }

        // No item came back: the page had no reel id.
        if (result == null) {
            DownloadHelper.notifyDownloadStatus(
                this,
                url,
                -4,
                callback
            )
        }
    }

    /**
     * Calls the reels_media API for one reel id and fills an InsItem with one ImageInfo per story
     * item. It returns null only for an empty reel id. Every other path returns the item, which
     * may be empty; on most of those failures a status has already been sent here, but a story
     * without items comes back empty with no status.
     */
    suspend fun fetchStories(
        url: String,
        reelId: String,
        callback: ParseCallback
    ): InsItem? {
        if (reelId.isEmpty()) return null

        val result = InsItem()
        // reelId goes into the query as it is, so a highlight id keeps its highlight: prefix, and
        // the same string is the key read under reels in the reply.
        val apiUrl = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=$reelId"

        try {
            val builder: Request.Builder = Request.Builder()
                .url(apiUrl)
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Linux; Android 12; SM-G960U) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36 Instagram 267.0.0.18.93 Android (31/12; 420dpi; 1080x2042; samsung; SM-G973F; beyond1; exynos9820; en_GB; 256099204)"
                )

            // Preferences are read only while the shared value is null, so later calls reuse the
            // loaded cookies without reloading them.
            if (SessionUtils.cookies == null) {
                SessionUtils.cookies =
                    preferences(AppContext.getContext()).getString("cookies", SessionUtils.cookies)
            }

            // With no cookies stored, the Cookie header is sent empty rather than left out.
            val request: Request = builder
                .header("Cookie", if (SessionUtils.cookies != null) SessionUtils.cookies!! else "")
                .build()

            val client = HttpClients.getClient()
            val response = client.newCall(request).execute()
            val body = response.body?.string()

            if (body == null) {
                DownloadHelper.notifyDownloadStatus(
                    this,
                    url,
                    -2,
                    callback
                )
                return result
            }

            // A redirect to the login page means the session is not valid
            if (body.contains("accounts/login/")) {
                DownloadHelper.notifyDownloadStatus(
                    this,
                    url,
                    -1,
                    callback
                )
                return result
            }

            // parseString throws JsonSyntaxException on text that is not JSON, and the catch below
            // reports that as -4.
            val json = JsonParser.parseString(body)

            // The reply is expected to hold a reels object keyed by the reel id; a missing key
            // ends as status -2.
            val reel = json?.asJsonObject
                ?.get("reels")?.asJsonObject
                ?.get(reelId)?.asJsonObject

            if (reel != null) {
                // Mapping errors are swallowed by runCatching and reported as -2, not -4.
                val story = runCatching {
                    GsonHolder.getGson().fromJson(reel, InsStoryData::class.java)
                }.getOrNull()

                if (story != null) {
                    result.profilePic = story.user?.profilePicUrl
                    result.username = story.user?.username

                    story.items?.forEach { storyItem ->
                        val info = ImageInfo()
                        // Uses the same video rule as a single post: a mediaType of 2 or hasAudio
                        // true picks the first video version, and anything else picks the first
                        // image candidate.
                        info.isVideo = storyItem.mediaType == 2 || storyItem.hasAudio == true
                        if (info.isVideo) {
                            info.downloadUrl = storyItem.videoVersions?.firstOrNull()?.url
                        } else {
                            info.downloadUrl = storyItem.imageVersions2?.candidates?.firstOrNull()?.url
                        }
                        result.downloadInfo.add(info)
                    }
                } else {
                    DownloadHelper.notifyDownloadStatus(
                        this,
                        url,
                        -2,
                        callback
                    )
                }
            } else {
                DownloadHelper.notifyDownloadStatus(
                    this,
                    url,
                    -2,
                    callback
                )
            }

        } catch (e: SocketException) {
            // Only SocketException and JsonSyntaxException are caught here; other IOExceptions
            // from execute() reach the caller.
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            DownloadHelper.notifyDownloadStatus(this, url, -2, callback)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            DownloadHelper.notifyDownloadStatus(
                this,
                url,
                -4,
                callback
            )
        }
        // Reached after the caught exceptions as well, so the caller always gets a non-null item,
        // possibly empty, once the reel id was not empty.
        return result
    }
}
