package app.story.fetch

import parser.ParseCallback
import app.download.DownloadHelper
import app.insta.Instagram2025Parser
import kotlin.coroutines.cancellation.CancellationException

/**
 * Downloads the first URL of the list.
 */
suspend fun downloadFirstUrl(
    reporter: Instagram2025Parser,
    urls: List<String>,
    taskId: String,
    callback: ParseCallback
) {
    runCatching {
        // An empty list passes an empty string.
        reporter.fetchAndCache(urls.firstOrNull().orEmpty(), taskId, callback)
    }.onFailure {
        // A cancelled caller stays cancelled; every other failure is reported as -1001.
        if (it is CancellationException) throw it
        DownloadHelper.notifyDownloadStatus(
            reporter,
            taskId,
            -1001,
            callback
        )
    }
}
