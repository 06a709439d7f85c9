/*
 * Wraps the system clipboard: copying writes a plain-text clip, shows a toast on the main thread
 * and remembers the text, while reading returns the first item's text.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.valderio.downloaderinstag.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 剪贴板：复制并 Toast，读取当前剪贴板纯文本。
 */
object ClipboardHelper {

    /**
     * Null until the first copy with a non-null context and set only after the clip is written.
     */
    var lastCopiedText: String? = null

    /**
     * 将 [text] 复制到剪贴板，并提示「已复制」。
     */
    fun copyToClipboard(context: Context?, label: String, text: String) {
        val ctx = context ?: return
        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(label, text))
        val message = ctx.getString(R.string.util_copied)
        // Launched on Main so that callers on any thread can copy; the message is resolved before
        // launching.
        GlobalScope.launch(Dispatchers.Main) {
            showCopiedToast(ctx, message)
        }
        lastCopiedText = text
    }

    /**
     * 读取当前剪贴板中的纯文本；不可用时返回空字符串。
     */
    fun getClipboardText(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return ""
        if (!clipboard.hasPrimaryClip()) return ""
        val clip = clipboard.primaryClip ?: return ""
        // Every failure (no service, no clip, zero items or an item without text) yields an empty
        // string.
        if (clip.itemCount <= 0) return ""
        val item = clipboard.primaryClip?.getItemAt(0) ?: return ""
        return item.text?.toString().orEmpty()
    }
}
