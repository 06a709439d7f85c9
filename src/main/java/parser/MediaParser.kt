package parser

import app.download.DownloadHelper
import app.storage.db.InsItem

/**
 * A parser that turns a link into an InsItem, downloads its media and reports each status to a
 * ParseCallback. DownloadHelper sees it as the download task. The report helpers below go
 * through DownloadHelper; a parser overrides notifyResult to send its reports elsewhere.
 */
interface MediaParser {

    /** The parser's name, as logged with downloads and errors. */
    fun getName(): String

    suspend fun parseAsync(url: String, callback: ParseCallback)

    /** The length in seconds of the video at [path]. */
    fun getVideoDuration(path: String): Long = DownloadHelper.getVideoDuration(path)

    fun notifyResult(url: String, status: Int, callback: ParseCallback?, message: String? = null, insItem: InsItem? = null) {
        DownloadHelper.reportStatus(url, status, callback, message, insItem)
    }

    fun notifyDownloadStatus(url: String, status: Int, callback: ParseCallback?, progress: String? = null, item: InsItem? = null) {
        notifyResult(url, status, callback, progress, item)
    }

    fun handleDownloadError(e: Throwable, url: String, callback: ParseCallback?) {
        DownloadHelper.handleDownloadError(this, e, url, callback)
    }

    suspend fun downloadAllImages(item: InsItem, callback: ParseCallback?): Boolean =
        DownloadHelper.downloadAllImages(this, item, callback)
}
