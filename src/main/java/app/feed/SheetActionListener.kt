/*
 * Runs one action from an item's bottom sheet, chosen by the mode set at construction, and
 * dismisses the holder's bottomSheetDialog after each. The two-argument constructor always gives
 * mode 0. Mode 0 opens the item's URL in Instagram and shows a toast when that fails. Mode 1
 * shares the item's downloaded files, either through shareMedia or through a multi-file chooser.
 * Other modes copy the caption to the clipboard and hand every file to Instagram. The item is read
 * from the holder at click time, so each click acts on whatever item the holder has bound then.
 */
package app.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.AppContext
import clipboard.ClipboardHelper
import clipboard.showCopiedToast
import app.share.ShareUtilsKt.getFileProviderAuthority
import app.share.ShareUtilsKt.openInInstagram
import app.share.ShareUtilsKt.shareMedia
import app.share.ShareUtilsKt.shareMultipleFilesToInstagram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

class SheetActionListener : View.OnClickListener {
    private val mode: Int
    private val itemView: View
    private val owner: ImageViewHolder

    // mode 0: open the post in Instagram
    constructor(itemView: View, owner: ImageViewHolder) {
        this.mode = 0
        this.itemView = itemView
        this.owner = owner
    }

    // mode 1: share the files, any other mode: copy the caption and share to Instagram
    constructor(owner: ImageViewHolder, itemView: View, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.itemView = itemView
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val context = itemView.context
                val item = owner.item
                if (!openInInstagram(context, item?.instagramUrl)) {
                    // Toasts are launched on the main dispatcher so that they are shown from the
                    // UI thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        showCopiedToast(context, "Please install Instragram")
                    }
                }
                // The sheet closes even when opening Instagram failed.
                owner.bottomSheetDialog.dismiss()
            }

            1 -> {
                val item = owner.item
                val downloadInfo = item?.downloadInfo
                downloadInfo?.apply {
                    // Items with two or more files take this branch, a single file takes the
                    // else-if branch below, and an empty list shares nothing.
                    if (size > 1) {
                        val filePaths = mutableListOf<String>()
                        // Every downloaded file must have a local path here, because the !! throws
                        // on null outside the try below.
                        downloadInfo.forEach { filePaths.add(it.localPath!!) }
                        val context = itemView.context
                        if (filePaths.size == 1) {
                            shareMedia(context, filePaths[0], false)
                        } else {
                            val uriList: ArrayList<Uri> =
                                arrayListOf()
                            try {
                                filePaths.forEach {
                                    val file = File(it)
                                    // A path with no file on disk is passed on as a URI parsed
                                    // from that path. An existing file gets a content URI from the
                                    // FileProvider under the app's authority.
                                    if (!file.exists()) {
                                        uriList.add(Uri.parse(it))
                                    } else {
                                        uriList.add(
                                            FileProvider.getUriForFile(
                                                context,
                                                getFileProviderAuthority(context),
                                                file
                                            )
                                        )
                                    }
                                }
                                val share = Intent().apply {
                                    action = Intent.ACTION_SEND_MULTIPLE
                                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                                    type = if (downloadInfo.any { it.isVideo }) "*/*" else "image/*"
                                }
                                context.startActivity(
                                    Intent.createChooser(
                                        share,
                                        "pick share"
                                    )
                                )
                            } catch (ex: Exception) {
                            }
                        }
                    } else if (isNotEmpty()) {
                        // The single file's path and video flag are passed straight to shareMedia.
                        val context = itemView.context
                        shareMedia(context,
                            downloadInfo.first().localPath,
                            downloadInfo.first().isVideo
                        )
                    }
                }
                // The sheet is dismissed whether or not anything was shared, including when the
                // item or its download list is null.
                owner.bottomSheetDialog.dismiss()
            }
            else -> {
                val context = v.context
                val item = owner.item
                val downloadInfo = item?.downloadInfo
                downloadInfo?.apply {
                    val filePaths = mutableListOf<String>()
                    downloadInfo.forEach { filePaths.add(it.localPath!!) }
                    // filePaths holds one entry per download, so an item with no downloads gets
                    // the "No data" toast and nothing is copied.
                    if (filePaths.isEmpty()) {
                        GlobalScope.launch(Dispatchers.Main) {
                            showCopiedToast(context, "No data")
                        }
                    } else {
                        // The caption is copied to the clipboard before the files are handed to
                        // Instagram, and ClipboardHelper.lastCopiedText keeps the same text. Any
                        // exception from copying or sharing ends in a "failure" toast on the
                        // application context.
                        runCatching {
                            val content = owner.item?.content
                            // The clipboard is written only when the clicked view has a context.
                            // The share to Instagram runs in either case.
                            if (context != null) {
                                val clipboardManager: ClipboardManager =
                                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val copyLabel: ClipData =
                                    ClipData.newPlainText("saver", content)
                                clipboardManager.setPrimaryClip(copyLabel)
                                ClipboardHelper.lastCopiedText = content
                            }
                            // This shadows the outer context with the holder's itemView context
                            // for the share call.
                            val context = itemView.context
                            shareMultipleFilesToInstagram(context, ArrayList(filePaths))
                        }.onFailure {
                            val context = AppContext.getContext()
                            GlobalScope.launch(Dispatchers.Main) {
                                showCopiedToast(context, "failure")
                            }
                        }
                    }
                }
                // Dismissal happens on every outcome of this branch, including the no-data and
                // failure paths.
                owner.bottomSheetDialog.dismiss()
            }
        }
    }

}
