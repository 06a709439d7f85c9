package app.browser.task

import handler.ClickHandler
import com.valderio.downloaderinstag.ui.main.brower.BlobData

suspend fun SaveBlobData(dialog:SelectionDialog, data: BlobData) {
    // Parsing runs asynchronously. Results go to a ClickHandler bound to this dialog.
    dialog.browserParser.parseAsync(data.source, ClickHandler(dialog, 20))
}
