/*
 * Fetches one Instagram page for a parser. It checks connectivity, reports story paths by status
 * without fetching them, and otherwise downloads the captioned embed page with the shared HTTP
 * client for the parser to read. Every outcome reaches the same listener, through a status notice,
 * the parser's callback or an error report.
 */
package app.instagram.parser

import android.content.Context
import android.net.ConnectivityManager
import app.AppContext
import parser.ParseCallback
import okhttp3.Request
import okhttp3.Response
import session.HttpClients
import app.download.DownloadHelper.Companion.handleDownloadError
import app.download.DownloadHelper.Companion.notifyDownloadStatus

class PageFetchTask(
    private val parser: InstagramApiParser,
    private val path: String,
    private val listener: ParseCallback
) {

    suspend fun run() {
        val connectivityManager =
            AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        // No active connection: report the failure and stop
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected)) {
            notifyDownloadStatus(
                parser,
                path,
                -6,
                listener
            )
            return
        }

        try {
            // Story links are reported with their own status and not fetched here
            if (path.contains("/stories") || path.contains("story_media_id")) {
                notifyDownloadStatus(
                    parser,
                    path,
                    -1001,
                    listener
                )
                return
            }

            val url = parser.toCaptionedEmbedUrl(path)
            // execute() is a blocking OkHttp call, so the network wait runs on whatever dispatcher
            // resumes this coroutine.
            val response: Response =
                HttpClients.getClient().newCall(Request.Builder().url(url).build()).execute()
            // A missing body becomes a one-byte zero array, so parsing still runs rather than
            // throwing.
            val htmlContent = response.body?.bytes() ?: ByteArray(1)
            parser.parseCaptionedMedia(String(htmlContent), path, listener, null)
        } catch (e: Exception) {
            // Exceptions from URL building, the request or parsing land here, while the
            // connectivity lookup sits outside the try.
            handleDownloadError(parser, e, path, listener)
        }
    }
}
