package events

import app.storage.db.InsItem

/**
 * One status of a parse or download: the link, the status code (-1001 to 6), the message shown
 * for it, the progress text of status 4 and the item once it is known.
 */
data class DownloadStatusEvent(
    val url: String,
    val code: Int,
    val message: String,
    val progress: String?,
    val item: InsItem?
)
