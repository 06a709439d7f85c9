package app.instagram.parser

import app.AppContext
import app.storage.db.DatabaseProvider
import app.storage.db.InsItem
import com.valderio.database.ImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import org.jsoup.Jsoup
import parser.MediaParser
import parser.ParseCallback

/**
 * The imginn parser that FetchTask drives: FetchTask checks the network and the saved items and
 * fetches the page at buildUrl; handleResponse reads the media the page shows, reports the item
 * (1), downloads the media and stores the item when that succeeds.
 */
class ImageFetcher : MediaParser {

    override fun getName(): String = "ImageFetcher"

    override suspend fun parseAsync(url: String, callback: ParseCallback) {
        withContext(Dispatchers.IO) {
            FetchTask(this@ImageFetcher, url, callback).fetch()
        }
    }

    /**
     * The owner comes from the page's user block, the caption from its og:description meta, and
     * one entry per element of the show block with a data-video (a video) or data-src (a video
     * when it names an .mp4). A page without media reports -4.
     */
    suspend fun handleResponse(response: Response, url: String, callback: ParseCallback) {
        val page = Jsoup.parse(response.body?.string() ?: "")
        val item = InsItem(url, 0)
        page.select("user").firstOrNull()?.let { user ->
            item.profilePic = user.select("img").firstOrNull()?.attr("src")
            item.username = user.select("fullname").firstOrNull()?.text()
        }
        item.content = page.select("meta[property=og:description]").firstOrNull()?.attr("content")
        page.select("show").firstOrNull()?.select("[data-video], [data-src]")?.forEach { media ->
            val isVideo = media.hasAttr("data-video")
            val src = if (isVideo) media.attr("data-video") else media.attr("data-src")
            item.downloadInfo.add(ImageInfo(null, src, null, null, isVideo || src.contains(".mp4")))
        }
        if (item.downloadInfo.isEmpty()) {
            notifyDownloadStatus(url, -4, callback)
            return
        }
        notifyDownloadStatus(url, 1, callback, item = item)
        if (downloadAllImages(item, callback)) {
            DatabaseProvider.getDatabase(AppContext.getContext()).insItemDao().insert(item)
        }
    }

    companion object {
        /** The imginn page of a post link (from its "/p/" part on), or of a user name. */
        @JvmStatic
        fun buildUrl(fetcher: ImageFetcher, url: String): String {
            val index = url.indexOf("/p/")
            return if (index >= 0) "https://imginn.com" + url.substring(index) else "https://imginn.com/$url"
        }
    }
}
