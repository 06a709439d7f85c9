package app.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.model.PendingItem
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.valderio.base.ui.view.RoundProgress

/**
 * The preview card of the download page (layout_preview): the views DownloadFragment.initViews
 * looks up on the card, and bind, which shows the link being saved.
 */
class PreviewCardHolder(val itemView: View) {
    var previewImage: ShapeableImageView? = null
    var titleText: AppCompatTextView? = null
    var avatarImage: ShapeableImageView? = null
    var nameText: AppCompatTextView? = null
    var infoText: AppCompatTextView? = null
    var frameContainer: FrameLayout? = null
    var statusText: TextView? = null
    var progressBar: RoundProgress? = null

    /**
     * Shows the title and the status message; once the item is read, its owner, caption, avatar
     * and first media (the saved file when there is one, else its link). The progress ring shows
     * while the media download (statuses 1 to 4), filled to the percentage of status 4.
     */
    fun bind(pending: PendingItem) {
        titleText?.text = pending.title
        statusText?.text = pending.message
        val item = pending.insItem
        nameText?.text = item?.username ?: ""
        infoText?.text = item?.content ?: ""
        val avatar = avatarImage
        val preview = previewImage
        if (item != null && avatar != null && preview != null) {
            Glide.with(itemView.context).load(item.profilePic).into(avatar)
            val first = item.downloadInfo?.firstOrNull()
            val media = if (first?.localPath.isNullOrEmpty()) first?.downloadUrl else first?.localPath
            Glide.with(itemView.context).load(media).into(preview)
        }
        progressBar?.visibility = if (pending.status in 1..4) View.VISIBLE else View.GONE
        if (pending.status == 4) {
            progressBar?.progress = pending.message.removeSuffix("%").toIntOrNull() ?: 0
        }
    }
}
