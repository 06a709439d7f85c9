/*
 * Implements many unrelated callback interfaces on one object whose behaviour depends on mode, and
 * provides a companion fetchMedia that scrapes an imginn page for a link. fetchMedia builds the
 * page URL, sends the stored cookies and a rotating user-agent, and parses the HTML with Jsoup
 * into an InsItem. It then reports status 1 with that item and stores the item in the shared Room
 * database only after DownloadHelper.downloadAllImages returns true. parseAsync moves work onto
 * Dispatchers.IO before calling the loader for the current mode. Most other overrides return fixed
 * answers or are thin adapters over Glide, RxJava, Play services tasks and MediaMetadataRetriever.
 */
package app.instagram.parser

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import androidx.room.Room
import app.AppContext
import app.cache.CacheSource
import com.bumptech.glide.load.Options
import app.codec.ResourceHandler
import app.download.DownloadHelper
import com.bumptech.glide.load.resource.gif.GifDrawable
import org.jsoup.Jsoup
import org.jsoup.nodes.Node
import org.jsoup.select.Evaluator
import org.jsoup.select.Elements
import org.jsoup.select.Collector
import app.insta.MediaInitializer
import app.io.Listener
import app.io.Loader
import app.io.Releasable
import parser.MediaParser
import parser.ParseCallback
import io.reactivex.internal.operators.observable.ObservableEmpty
import app.rx.Flows
import app.rx.ListSource
import session.SessionUtils
import session.HttpClients
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import prefs.Prefs.sharedPreferences as preferences
import app.storage.db.InsItem
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.load.engine.Resource
import app.vip.checkAndLoad
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.net.URLDecoder

/**
 * One class serves two sources picked by mode: 0 is named "ImginnParser" and parses through
 * loadPageWithCache, while any other value is "SaveInstaParser" and goes through
 * TrialExpiryCheck. Several overrides below behave the same in both modes.
 */
class SiteParser(val mode: Int) :
    MediaParser, MediaInitializer, CacheSource, SuccessContinuation<Void, Boolean>, AnalyticsEventLogger, ResourceHandler, Loader, Listener, Function<Any?, Any>, Predicate<Any?> {
    companion object {
        suspend fun fetchMedia(
            url: String?, fetcher: SiteParser, callback: ParseCallback
        ) {
            val pageUrl: String
            if (url!!.contains("/p/")) {
                var index = url.indexOf("/p/")
                if (index < 0) {
                    index = 0
                }
                pageUrl = "https://imginn.com" + url.substring(index)
            } else {
                pageUrl = "https://imginn.com/$url"
            }
            val client = HttpClients.getClient()
            val builder = Request.Builder().url(pageUrl)
            // load the saved cookies on first use
            if (SessionUtils.cookies == null) {
                val context = AppContext.getContext()
                val saved = SessionUtils.cookies
                if (preferences == null) {
                    preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                }
                SessionUtils.cookies = preferences!!.getString("cookies", saved)
            }
            // The counter is shared, so successive requests cycle through the list: with a counter
            // of 5 and three agents, index 2 is used and the counter becomes 6.
            val request =
                builder.header("Cookie", SessionUtils.cookies ?: "").addHeader(
                    "user-agent",
                    HttpClients.userAgents[HttpClients.counter++ % HttpClients.userAgents.size],
                ).build()
            val response = client.newCall(request).execute()

            // get resource
            val body =
                Jsoup.parse(String(response?.body?.bytes() ?: ByteArray(1)))
            // parse content
            val item = InsItem(url, 0)
            // The profile picture and username are left unset when the page has no user element.
            var user = body.select("user").firstOrNull()
            if (user != null) {
                val profileUrl = user.select("img").firstOrNull()?.getElementsByTag("img")?.firstOrNull()?.attr("src")
                val username = user.select("fullname")?.firstOrNull()?.getElementsByTag("a")?.text()
                item.profilePic = profileUrl
                item.username = username
            }

            var subtitle: Node? = null
            // The first meta tag with property og:description supplies the caption; content stays
            // null when there is none.
            for (node in body.getElementsByTag("meta")) {
                if (node.hasAttr("property") && "og:description" == node.attr("property")) {
                    subtitle = node
                    break
                }
            }
            item.content = subtitle?.attr("content")
            val firstShow = body.select("show").firstOrNull()
            // Without a show element, nothing is downloaded or stored.
            if (firstShow == null) {
                DownloadHelper.notifyDownloadStatus(
                    fetcher,
                    url,
                    -1001,
                    callback,
                    null,
                    null,
                )
            } else {
                // Four sources are tried in turn: swiper slides, then video-wrap elements, then
                // the first element carrying data-src, then the first img src. A later source runs
                // only if the earlier one yields null, and a non-empty list of slides or wraps
                // counts as a result even if it adds no media.
                body.select("show")?.firstOrNull()?.let { show ->
                    show.select("swiper-slide").takeIf { it.isNotEmpty() }?.let { slides ->
                        for (slide in slides) {
                            // data-src wins over data-video, and it is marked as video only when
                            // it contains ".mp4"; a slide with neither attribute adds nothing.
                            if (slide.attr("data-src").isNotEmpty()) {
                                item.downloadInfo.add(
                                    ImageInfo(
                                        null,
                                        slide.attr("data-src"),
                                        null,
                                        null,
                                        slide.attr("data-src")
                                            .contains(".mp4") == true,
                                    ),
                                )
                            } else if (slide.attr("data-video").isNotEmpty()) {
                                item.downloadInfo.add(
                                    ImageInfo(
                                        null,
                                        slide.attr("data-video"),
                                        null,
                                        null,
                                        true,
                                    ),
                                )
                            }
                        }
                    } ?: show.select("video-wrap").takeIf { it.isNotEmpty() }?.let { shows ->
                        for (showInfo in shows) {
                            if (showInfo.attr("data-video").isNotEmpty()) {
                                item.downloadInfo.add(
                                    ImageInfo(
                                        null,
                                        showInfo.attr("data-video"),
                                        null,
                                        null,
                                        true,
                                    ),
                                )
                            }
                        }
                    } ?: run {
                        AppContext.log("data-src")
                        val key = "data-src"
                        val evaluator = Evaluator.Attribute(key)
                        val elements = Elements()
                        // The collector gathers every matching element within show, including show
                        // itself; only the first is used, and its attributes stay readable after
                        // remove() detaches it.
                        val collectDataSource = Collector.collect(evaluator, show)
                        elements.addAll(collectDataSource)
                        val element = elements.firstOrNull()
                        element?.let {
                            it.remove()
                            item.downloadInfo.add(
                                ImageInfo(
                                    null,
                                    it.attr("data-src"),
                                    null,
                                    null,
                                    it.attr("data-src")
                                        .contains(".mp4") == true,
                                ),
                            )
                        } ?: run {
                            val images = show.getElementsByTag("img")
                            val el = images.firstOrNull()?.attr("src")
                            // With no img src, this chain yields null, so the elvis branch reports
                            // -1001 and returns before status 1.
                            el?.also { elVal ->
                                // decode a URL-encoded link embedded in the source
                                val embeddedIndex = elVal.lastIndexOf("http")
                                item.downloadInfo.add(
                                    ImageInfo(
                                        null,
                                        if (embeddedIndex > 4) URLDecoder.decode(
                                            elVal.substring(embeddedIndex),
                                            "UTF-8",
                                        ) else elVal,
                                        null,
                                        null,
                                        false,
                                    ),
                                )
                            }
                        }
                    }
                } ?: DownloadHelper.notifyDownloadStatus(
                    fetcher,
                    url,
                    -1001,
                    callback,
                    null,
                    null,
                ).also { return }
                // Status 1 carries the parsed item before any media has been downloaded.
                DownloadHelper.notifyDownloadStatus(fetcher, url, 1, callback, null, item)
                // A null or false result leaves the database untouched, so only items from
                // downloads that report true are stored.
                if (DownloadHelper.downloadAllImages(fetcher, item, callback) == true) {
                    val context = AppContext.getContext()
                    // Same double-checked creation and database name as in FetchTask, so both
                    // share one instance.
                    if (InsImageDatabase.instance == null) {
                        synchronized(InsImageDatabase::class.java) {
                            if (InsImageDatabase.instance == null) {
                                InsImageDatabase.instance = Room.databaseBuilder(
                                    context.applicationContext,
                                    InsImageDatabase::class.java,
                                    "Ins_Image_2",
                                ).build()
                            }
                        }
                    }
                    val db = InsImageDatabase.instance!!
                    db.insItemDao().insert(item)
                }
            }
        }
    }

    /**
     * Does nothing; starting needs no work here.
     */
    override fun onStart() {
    }

    /**
     * An empty list maps to ObservableEmpty.INSTANCE and anything else to a flow over the list. Input
     * that is not a List throws ClassCastException.
     */
    override fun apply(input: Any): Any {
        val urls = input as List<*>
        return if (urls.isEmpty()) ObservableEmpty.INSTANCE else Flows.of(ListSource(urls))
    }

    /**
     * Always null in both modes.
     */
    override fun getBaseUrl(): String? {
        return null
    }

    override fun getVideoDuration(path: String): Long {
        return when (mode) {
            // Both modes compute the same duration.
            0 -> DownloadHelper.getVideoDuration(path)
            else -> DownloadHelper.getVideoDuration(path)
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(s: String?, progress: Long) {
    }

    /**
     * A data value that is not a Resource holding a GifDrawable throws ClassCastException; only an
     * IOException while writing is turned into false.
     */
    override fun encodeTo(data: Any?, file: File, options: Options?): Boolean {
        val gifResource = data as Resource<*>
        val gifDrawable = gifResource.get() as GifDrawable
        var success: Boolean
        try {
            // The read-only view has its own position, so copying it to the file leaves the
            // drawable's buffer untouched.
            val buffer = gifDrawable.buffer.asReadOnlyBuffer()
            ByteBufferUtil.toFile(buffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            success = false
        }
        return success
    }

    override fun initialize(mediaMetadataRetriever: MediaMetadataRetriever, data: Any?) {
        // Passing the offset and length limits reading to this asset's region of the shared file
        // descriptor.
        val afd = data as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    /**
     * Both modes forward every argument unchanged to DownloadHelper.reportStatus.
     */
    override fun notifyResult(url: String, status: Int, callback: ParseCallback?, message: String?, item: InsItem?) {
        when (mode) {
            0 -> DownloadHelper.reportStatus(
                url,
                status,
                callback,
                message,
                item,
            )

            else -> DownloadHelper.reportStatus(
                url,
                status,
                callback,
                message,
                item,
            )
        }
    }

    override fun getName(): String {
        return when (mode) {
            0 -> "ImginnParser"
            else -> "SaveInstaParser"
        }
    }

    /**
     * Inside withContext, this is the coroutine scope, so this@SiteParser is needed to pass the
     * parser itself.
     */
    override suspend fun parseAsync(url: String, progressCallback: ParseCallback) {
        when (mode) {
            0 -> withContext(Dispatchers.IO) { loadPageWithCache(url, this@SiteParser, progressCallback) }
            else -> withContext(Dispatchers.IO) { checkAndLoad(url, this@SiteParser, progressCallback) }
        }
    }

    /**
     * Acquiring a resource needs no work here.
     */
    override fun onAcquired(resource: Releasable?) {
    }

    override fun onReleased(resource: Releasable?) {
        // A null resource throws NullPointerException instead of being skipped.
        resource!!.release()
    }

    /**
     * Events are never forwarded; at most a debug line is logged when that tag allows DEBUG.
     */
    override fun logEvent(eventData: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null as Throwable?)
        }
    }

    /**
     * Returns 1 whatever the options are.
     */
    override fun getPriority(options: Options?): Int {
        return 1
    }

    override fun test(source: Any): Boolean {
        // A source that is not a ListSource throws ClassCastException.
        return (source as ListSource<*>).hasItems
    }

    /**
     * Ignores its input and always returns a task already completed with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }
}
