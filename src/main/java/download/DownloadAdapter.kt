package download

import request.RequestConfig

/**
 * Downloads a link for a job; false when it could not.
 */
interface DownloadAdapter {
    suspend fun download(url: String, jobId: Int, config: RequestConfig): Boolean
}
