package parser

import events.DownloadStatusEvent

/**
 * Hears the statuses of a parse and its downloads.
 */
interface ParseCallback {

    /** Every status: 1 parsed, 2 fetching, 4 progress, 5 downloaded, 6 saved before, and the errors. */
    fun onResult(event: DownloadStatusEvent)

    /** A download adapter could not take the task's download. */
    fun onFailure(task: MediaParser)
}
