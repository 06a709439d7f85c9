/*
 * Saves the images selected in the dialog as one history item, then shows a confirmation toast and
 * posts a DotEvent. If the dialog has a user profile, its converted form carries the selected
 * entries as download info; otherwise an empty InsItem is saved. The toast and event follow only
 * when saveToDatabase returns true. The class wraps the suspend function as a block that takes a
 * CoroutineScope.
 */
package app.browser.task

import android.widget.Toast
import com.valderio.database.ImageInfo
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.brower.DisplayInfo
import com.valderio.downloaderinstag.ui.main.brower.DotEvent
import app.storage.db.InsItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

suspend fun SaveSelectedImages(dlg:SelectionDialog){
    val info   = dlg.userProfile?.convert()

    val item = if(info!=null){
        // Only entries with selected set are kept, each converted to an ImageInfo.
        info.downloadInfo = (dlg.adapter?.items as List<DisplayInfo>?)?.filter { it.selected }?.map { it?.convert() } as ArrayList<ImageInfo>
        info
    } else{
        InsItem()
    }
    if(dlg.parser.saveToDatabase(item)){
        dlg.context?.let { context ->
            val msg = context.getString(R.string.save_history_success)
            // Toast must be shown on the main thread, so it is launched on Dispatchers.Main.
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
        EventBus.getDefault().post(DotEvent())
    }
}

/**
 * SaveSelectedImages as a coroutine block. SelectionDialog builds it as
 * `new SaveSelectedImages(this, null)` (the continuation is not used) and launches it.
 */
class SaveSelectedImages(
    val dlg: SelectionDialog,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SaveSelectedImages(dlg)
    }
}
