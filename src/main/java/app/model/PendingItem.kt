package app.model

import app.storage.db.InsItem

/**
 * The state of the link being saved on the download page: the link, its status (0 while it is
 * waiting, then the statuses of DownloadHelper.reportStatus), a title, the message of the
 * status and the item once the parse has read it.
 */
class PendingItem(val url: String, val status: Int, val title: String, val message: String) {
    var insItem: InsItem? = null
}
