package app.story.fetch

import parser.ParseCallback
import app.download.DownloadHelper
import app.insta.Instagram2025Parser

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
        // Every failure is reported as -1001.
        DownloadHelper.notifyDownloadStatus(
            reporter,
            taskId,
            -1001,
            callback
        )
    }
}
