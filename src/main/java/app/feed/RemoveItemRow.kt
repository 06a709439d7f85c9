package app.feed

import callbacks.ClickHandler

/**
 * Drops the holder's row from the saved list once its item is deleted: the list's "remove row"
 * callback (ClickHandler kind 18) does it. Runs on the main thread.
 */
fun removeItemRow(removeRow: ClickHandler, holder: ImageViewHolder) {
    removeRow.invoke(holder)
}
