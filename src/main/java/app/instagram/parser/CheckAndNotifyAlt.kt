package app.instagram.parser

import download.DownloadAdapter
import parser.ParseCallback
import request.RequestConfig
import parser.MediaParser as DownloadTask

suspend fun checkAndNotifyAlt(adapter: DownloadAdapter, jobId: Int, url: String, scope: RequestConfig, callback: ParseCallback, task: DownloadTask) {

    // Only a failed download reaches the callback; success reports nothing here.
    val success = adapter.download(url, jobId, scope)
    if (!success) {
        callback.onFailure(task)
    }
}
