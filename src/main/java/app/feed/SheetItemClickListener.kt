package app.feed

import android.view.LayoutInflater
import android.view.View
import callbacks.ResultHandler
import com.valderio.downloaderinstag.R
import dialogs.AppBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The select icon of a saved item's row: opens the item's bottom sheet (kept in the holder's
 * bottomSheetDialog) with open in Instagram, share and repost (SheetActionListener modes 0, 1, 2)
 * and delete, which runs deleteSavedItem in the adapter's scope (the record, the row through
 * the handler, then the files) and closes the sheet.
 */
class SheetItemClickListener(
    val holder: ImageViewHolder,
    val itemView: View,
    val scope: CoroutineScope,
    val handler: ResultHandler
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = holder.item ?: return
        val sheet = AppBottomSheetDialog(itemView.context)
        val content = LayoutInflater.from(itemView.context).inflate(R.layout.sheet_item_actions, null)
        content.findViewById<View>(R.id.sheet_open_instagram)!!.setOnClickListener(SheetActionListener(itemView, holder))
        content.findViewById<View>(R.id.sheet_share)!!.setOnClickListener(SheetActionListener(holder, itemView, 1))
        content.findViewById<View>(R.id.sheet_repost)!!.setOnClickListener(SheetActionListener(holder, itemView, 2))
        content.findViewById<View>(R.id.sheet_delete)!!.setOnClickListener {
            val url = item.instagramUrl
            if (url != null) {
                scope.launch(Dispatchers.IO) {
                    deleteSavedItem(itemView, url, holder, handler)
                }
            }
            sheet.dismiss()
        }
        sheet.setContentView(content)
        holder.bottomSheetDialog = sheet
        sheet.show()
    }
}
