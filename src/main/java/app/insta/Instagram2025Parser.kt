/*
 * Turns a fetched page into an InsItem, downloads its media and saves it in a Room database. The
 * same class also sets up a MediaMetadataRetriever source, handles billing connection events, and
 * filters and unwraps FlaggedValue objects. parseAsync hands this parser to fetchWithNetworkCheck
 * on the IO dispatcher. In parseResponse the page is cut down to one JSON object, cleaned of two
 * fields and parsed as a Response2025; its first item is then read into download URLs. Status 1 is
 * reported before the download starts, and the item is inserted only when downloadAllImages
 * returns true.
 */
package app.insta

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor

import androidx.room.Room

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.applovin.impl.sdk.ad.g_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.stream.JsonReader
import com.valderio.database.ImageInfo
import com.valderio.database.InsImageDatabase
import com.valderio.htmlpaser.impl._2025.post.Response2025

import java.io.StringReader
import java.nio.ByteBuffer
import java.util.Stack
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.AppContext
import app.billing.connectBilling
import app.billing.BillingManager
import app.billing.loadVipStatus
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import model.FlaggedValue
import parser.MediaParser
import parser.ParseCallback
import app.storage.db.GsonHolder
import app.storage.db.InsItem
import text.StringDecoder
import util.fromJsonSafe
import util.lastParsedItem
import app.story.fetch.fetchStoryReel
import app.story.fetch.fetchWithNetworkCheck

/**
 * kind is read only by initialize, where it selects the source type.
 */
class Instagram2025Parser(val kind: Int) : BitmapListener, MediaInitializer, MediaParser, Continuation<Any?, Any?>, BillingClientStateListener, Function<Any, Any?>, Predicate<Any> {

    /**
     * Runs the fetch on the IO dispatcher and passes this parser along, so the fetch code can use
     * it to parse the page it gets.
     */
    override suspend fun parseAsync(itemId: String, callback: ParseCallback) {
        withContext(Dispatchers.IO) {
            fetchWithNetworkCheck(this@Instagram2025Parser, itemId, callback)
        }
    }

    override fun onDecoded(bitmap: Bitmap, bitmapPool: BitmapPool) {
    }

    /**
     * Every failure before the download reports status -4 to the listener and returns, so no item
     * is stored.
     */
    suspend fun parseResponse(page: String, instagramUrl: String, listener: ParseCallback?) {
        if (!page.contains("items")) {
            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }
        // Takes the span from the last '{' before the first "items" to the last '}' in the page.
        // For example, with page `pre {"items":[1]} post`, "items" starts at 6, the last '{'
        // before it is at 4, and the slice is `{"items":[1]}`.
        val itemsIndex = page.indexOf("items")
        val beforeItems = page.subSequence(0, itemsIndex)
        val start = beforeItems.lastIndexOf("{")
        val end = page.lastIndexOf("}")

        val slice = page.substring(start, end + 1)

        // One level of backslash escapes is undone after decoding (\" gives ", \\ gives \), so
        // text that was escaped inside the JSON stays escaped; a null decode yields an empty string.
        val decoded = StringDecoder.decode(slice)?.replace(Regex("\\\\(.)"), "$1") ?: ""

        // Take the first balanced {...} block, or the whole text if there is none
        val stack: Stack<Char?> = Stack<Char?>()
        var blockStart = -1
        var i = 0
        var character: Char?
        var block: String? = null
        // A '}' seen while the stack is empty is skipped. The block closes when the depth falls
        // back to zero, so `{"a":{"b":1}} x}` gives `{"a":{"b":1}}`.
        while (i < decoded.length) {
            character = decoded[i]
            if (character == '{') {
                if (stack.empty()) {
                    blockStart = i
                }
                stack.push(character)
            } else if (character == '}') {
                if (!stack.empty()) {
                    stack.pop()
                    if (stack.empty()) {
                        block = decoded.substring(blockStart, i + 1)
                        break
                    }
                }
            }
            i++
        }
        var content = decoded
        if (block != null) {
            content = block
        }

        // Removes the two fields when their value is null, together with their trailing comma. If
        // such a field is last, with no comma after it, it stays.
        val nullFields =
            Pattern.compile("\"(video_dash_manifest|accessibility_caption)\"\\s*:\\s*null,\\s*")
        val nullFieldsMatcher = nullFields.matcher(content)
        var json = nullFieldsMatcher.replaceAll("")
        // Removes those fields whose value is a string, with their trailing comma; the match ends
        // at the string's closing quote, so it never runs into the fields after it. A field with
        // no trailing comma is kept.
        val stringFields = Pattern.compile("\"(video_dash_manifest|accessibility_caption)\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\",\\s*")
        val stringFieldsMatcher = stringFields.matcher(json)
        json = stringFieldsMatcher.replaceAll("")

        var response: Response2025? = GsonHolder.getGson().fromJsonSafe(
            json,
            Response2025::class.java
        )
        // The strict parse failed, so retry the same text with a lenient reader; text that even
        // the lenient reader cannot read gives null.
        if (response == null){
            val reader=JsonReader(StringReader(json))
            reader.isLenient = true
            response = runCatching { GsonHolder.getGson().fromJson<Response2025>(reader, Response2025::class.java) }.getOrNull()
        }
        if (response == null) {

            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }

        // lastParsedItem is set before any media are read, so it still points at this item when a
        // later step reports -4.
        val dbItem=InsItem()
        dbItem.instagramUrl=instagramUrl
        lastParsedItem = dbItem

        // Only the first item is used; any further items are ignored.
        response.items?.firstOrNull()?.apply {
            dbItem.profilePic=user?.profilePicUrl
            dbItem.username=user?.username
            dbItem.content=caption?.text

            val carouselMediaCount = carouselMediaCount
            // The carousel path runs when carouselMedia exists and the count is null or nonzero.
            // For each media the first video URL wins over the first image candidate, and entries
            // with neither are skipped. So three media where one has no URL give two downloads.
            if (carouselMedia != null && (carouselMediaCount==null || carouselMediaCount!=0)){
                for (media in carouselMedia){
                    var url:String? = media.videoVersions?.firstOrNull()?.url
                    if (url == null){
                        url = media.imageVersions2?.candidates?.firstOrNull()?.url
                    }
                    if (!(url == null || url.isEmpty()))
                    dbItem.downloadInfo.add(ImageInfo(downloadUrl = url))
                }
            }else{
                // A missing imageVersions2 ends with -4 even when a video URL is present.
                if (imageVersions2 == null) {
                    notifyDownloadStatus(instagramUrl, -4, listener)
                    return
                }
                var url:String? = videoVersions?.firstOrNull()?.url
                if (url == null){
                    url = imageVersions2?.candidates?.firstOrNull()?.url
                }
                if (url == null || url.isEmpty()) {
                    // Leaves downloadInfo empty, which the size check below turns into -4.
                    return@apply
                }
                dbItem.downloadInfo.add(ImageInfo(downloadUrl = url))
            }
        } ?: run {
            // No items: -4 is reported once, here.
            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }

        // Catches a carousel in which every entry lacked a URL, and a single media with no URL.
        if (dbItem.downloadInfo.size <= 0){
            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }

        // The listener gets the filled item with status 1 before any file is downloaded.
        notifyDownloadStatus(instagramUrl, 1, listener, item = dbItem)
        // Download all images
        val result = downloadAllImages(dbItem, listener)

        if (result) {
            val context: Context = AppContext.getContext()
            // Double-checked creation: the second null test inside the class lock stops two
            // callers from each building the shared database instance.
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
            val database = InsImageDatabase.instance
            // The item is stored only when downloadAllImages reported success.
            database!!.insItemDao().insert(dbItem)
        }
    }

    override fun initialize(metadataRetriever: MediaMetadataRetriever, source: Any?) {
        // Kind 1 expects a ByteBuffer source; any other value expects a ParcelFileDescriptor,
        // and a wrong type throws ClassCastException.
        when(kind) {
            1 -> {
                // A ByteBuffer source is wrapped in ByteBufferDataSource, because the retriever
                // reads through a data source and does not take the buffer itself.
                metadataRetriever.setDataSource(ByteBufferDataSource(source as ByteBuffer))
            }
            else -> {
                metadataRetriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    override fun getName(): String {
        return "Instagram2025Parser"
    }

    /**
     * The reconnect runs in GlobalScope, so it is not tied to this parser's lifetime.
     */
    override fun onBillingServiceDisconnected() {
        GlobalScope.launch {
            connectBilling()
        }
    }

    /**
     * Response codes other than OK do nothing. On OK, two product-detail queries and loading of
     * the VIP status start without waiting for one another.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The string is built and then discarded.
        billingResult.toString()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.billingClient.queryProductDetailsAsync(
                BillingManager.vipProductParams,
                g_2(18)
            )
            BillingManager.billingClient.queryProductDetailsAsync(
                BillingManager.inAppProductParams,
                g_2(19)
            )

            GlobalScope.launch {
                loadVipStatus()
            }
        }
    }

    /**
     * Returns the wrapped flag, so used as a filter it keeps only the values that are flagged.
     */
    override fun test(value: Any): Boolean {
        // Throws ClassCastException unless value is a FlaggedValue.
        if((value as FlaggedValue).flag) {
            return true
        }
        return false
    }

    /**
     * Unwraps the inner value. As a mapping step after test, it yields the payloads of the flagged
     * values.
     */
    override fun apply(value: Any): Any? {
        return (value as FlaggedValue).value
    }

    override fun onBoundsObtained() {
    }

    /**
     * Returns null for every task without reading it.
     */
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    /**
     * runCatching turns an exception thrown by fetchStoryReel into a failed outer Result. The
     * inner Result is whatever fetchStoryReel returns.
     */
    suspend fun fetchAndCache(
        input: String,
        taskId: String,
        callback: ParseCallback,
    ): Result<Result<Unit>> {
        return withContext(Dispatchers.IO) {
            runCatching { fetchStoryReel(input, this@Instagram2025Parser, taskId, callback) }
        }
    }
}
