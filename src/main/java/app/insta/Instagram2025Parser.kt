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
import io.reactivex.functions.Predicate as Filter
import io.reactivex.functions.Function as Mapper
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

class Instagram2025Parser(val example: Int) : BitmapListener, MediaInitializer, MediaParser, Continuation<Any?, Any?>, BillingClientStateListener, Mapper<Any, Any?>, Filter<Any> {

    override suspend fun parseAsync(itemId: String, callback: ParseCallback) {
        withContext(Dispatchers.IO) {
            fetchWithNetworkCheck(this@Instagram2025Parser, itemId, callback)
        }
    }

    override fun onDecoded(bitmap: Bitmap, bitmapPool: BitmapPool) {
    }

    suspend fun parseResponse(d: String, instagramUrl: String, listener: ParseCallback?) {
        if (!d.contains("items")) {
            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }
        // Slice from the nearest '{' before the first "items" to the last '}' in the whole text.
        val startIndex = d.indexOf("items")
        val startM = d.subSequence(0, startIndex)
        val startInt = startM.lastIndexOf("{")
        val endInt = d.lastIndexOf("}")

        val substring = d.substring(startInt, endInt + 1)

        // One level of backslash escapes is undone after decoding (\" gives ", \\ gives \), so
        // text that was escaped inside the JSON stays escaped; a null decode yields an empty string.
        val m = StringDecoder.decode(substring)?.replace(Regex("\\\\(.)"), "$1") ?: ""

        // Take the first balanced {...} block, or the whole text if there is none
        val stack: Stack<Char?> = Stack<Char?>()
        var startIndex1 = -1
        var i = 0
        var characterStart: Char?
        var endIndex: String? = null
        while (i < m.length) {
            characterStart = m[i]
            if (characterStart == '{') {
                if (stack.empty()) {
                    startIndex1 = i
                }
                stack.push(characterStart)
            } else if (characterStart == '}') {
                // A '}' with nothing open is ignored.
                if (!stack.empty()) {
                    stack.pop()
                    if (stack.empty()) {
                        endIndex = m.substring(startIndex1, i + 1)
                        break
                    }
                }
            }
            i++
        }
        var content = m
        if (endIndex != null) {
            content = endIndex
        }

        // Removes video_dash_manifest and accessibility_caption fields whose value is null,
        // together with their trailing comma.
        val l =
            Pattern.compile("\"(video_dash_manifest|accessibility_caption)\"\\s*:\\s*null,\\s*")
        val m2 = l.matcher(content)
        var ddd = m2.replaceAll("")
        // Removes those fields whose value is a string, with their trailing comma; the match ends
        // at the string's closing quote, so it never runs into the fields after it. A field with
        // no trailing comma is kept.
        val ppa = Pattern.compile("\"(video_dash_manifest|accessibility_caption)\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\",\\s*")
        val mma = ppa.matcher(ddd)
        ddd = mma.replaceAll("")

        var response: Response2025? = GsonHolder.getGson().fromJsonSafe(
            ddd,
            Response2025::class.java
        )
        // The strict parse failed, so retry the same text with a lenient reader; text that even
        // the lenient reader cannot read gives null.
        if (response == null){
            val reader=JsonReader(StringReader(ddd))
            reader.isLenient = true
            response = runCatching { GsonHolder.getGson().fromJson<Response2025>(reader, Response2025::class.java) }.getOrNull()
        }
        if (response == null) {

            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }

        val dbItem=InsItem()
        dbItem.instagramUrl=instagramUrl
        // Set before any media is found, so it is set even when parsing later reports -4.
        lastParsedItem = dbItem

        val items1 = response.items
        items1?.firstOrNull()?.apply {
            dbItem.profilePic=user?.profilePicUrl
            dbItem.username=user?.username
            dbItem.content=caption?.text

            val carouselMediaCount = carouselMediaCount
            // A carousel count of 0 falls through to the single-media branch even when
            // carouselMedia is present.
            if (carouselMedia != null && (carouselMediaCount==null || carouselMediaCount!=0)){
                for (a in carouselMedia){
                    // The video URL is preferred and the first image candidate is the fallback;
                    // null or empty URLs are skipped.
                    var url:String? = a.videoVersions?.firstOrNull()?.url
                    if (url == null){
                        url = a.imageVersions2?.candidates?.firstOrNull()?.url
                    }
                    if (!(url == null || url.isEmpty()))
                    dbItem.downloadInfo.add(ImageInfo(downloadUrl = url))
                }
            }else{
                if (imageVersions2 == null) {
                    notifyDownloadStatus(instagramUrl, -4, listener)
                    return
                }
                var url:String? = videoVersions?.firstOrNull()?.url
                if (url == null){
                    url = imageVersions2?.candidates?.firstOrNull()?.url
                }
                if (url == null || url.isEmpty()) {
                    // Leaves only the apply block; the empty downloadInfo check below then reports
                    // -4.
                    return@apply
                }
                dbItem.downloadInfo.add(ImageInfo(downloadUrl = url))
            }
        } ?: run {
            // No items: -4 is reported once, here.
            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }

        if (dbItem.downloadInfo.size <= 0){
            notifyDownloadStatus(instagramUrl, -4, listener)
            return
        }

        // Status 1 with the item is sent before any download starts.
        notifyDownloadStatus(instagramUrl, 1, listener, item = dbItem)
        // Download all images
        val result = downloadAllImages(dbItem, listener)

        // The item is stored only when downloadAllImages returns true.
        if (result) {
            val context: Context = AppContext.getContext()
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
            database!!.insItemDao().insert(dbItem)
        }
    }

    override fun initialize(metadataRetriever: MediaMetadataRetriever, source: Any?) {
        // Example 1 expects a ByteBuffer source; any other value expects a ParcelFileDescriptor,
        // and a wrong type throws ClassCastException.
        when(example) {
            1 -> {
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

    override fun onBillingServiceDisconnected() {
        // Each disconnect starts a new BillingConnector.
        GlobalScope.launch {
            connectBilling()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingResult.toString()
        // On any other response code nothing is queried or loaded.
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

    override fun test(context: Any): Boolean {
        // Throws ClassCastException unless context is a FlaggedValue.
        if((context as FlaggedValue).flag) {
            return true
        }
        return false
    }

    override fun apply(context: Any): Any? {
        return (context as FlaggedValue).value
    }

    override fun onBoundsObtained() {
    }

    override fun then(task: Task<Any?>): Any? {
        return null
    }

    suspend fun fetchAndCache(
        item2: String,
        shortcode: String,
        callBack: ParseCallback,
    ): Result<Result<Unit>> {
        return withContext(Dispatchers.IO) {
            // Any exception from the fetcher becomes a failed Result instead of propagating.
            runCatching { fetchStoryReel(item2, this@Instagram2025Parser, shortcode, callBack) }
        }
    }
}
