/*
 * Downloads url for jobId through the adapter; when download returns false, passes task to
 * callback.onFailure, while success reports nothing.
 */
package app.instagram.parser

import download.DownloadAdapter
import parser.ParseCallback
import request.RequestConfig
import parser.MediaParser

suspend fun checkAndNotify(adapter: DownloadAdapter, jobId: Int, url: String, config: RequestConfig, callback: ParseCallback, task: MediaParser) {

    val success = adapter.download(url, jobId, config)
    if (!success) {
        callback.onFailure(task)
    }
}
