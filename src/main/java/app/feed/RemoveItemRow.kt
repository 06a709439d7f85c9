package app.feed

import callbacks.ResultHandler

/**
 * Drops the holder's row from the saved list once its item is deleted: the list's "remove row"
 * callback (ResultHandler kind 18) does it. Runs on the main thread.
 */
fun removeItemRow(removeRow: ResultHandler, holder: ImageViewHolder) {
    removeRow.invoke(holder)
}
