package app.browser.task

import callbacks.ResultHandler
import com.valderio.downloaderinstag.ui.main.brower.BlobData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun SaveBlobData(dialog:SelectionDialog, data: BlobData) {
    // Parsing runs asynchronously. Results go to a ResultHandler bound to this dialog.
    dialog.parser.parseAsync(data.source!!, ResultHandler(dialog, 20))
}

/**
 * SaveBlobData as a coroutine block. WebBridge builds it as `new SaveBlobData(dialog, data, null)`
 * (the continuation is not used) and starts it as the block of a coroutine.
 */
class SaveBlobData(
    val dialog: SelectionDialog,
    val data: BlobData,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SaveBlobData(dialog, data)
    }
}
