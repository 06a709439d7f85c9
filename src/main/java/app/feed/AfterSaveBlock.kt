package app.feed

import com.valderio.downloaderinstag.ui.main.brower.DotEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Run on the main thread after saveImage has stored an item: it tells the main screen that the
 * saved list has a new item (DotEvent shows the badge), as the browser's save does. The
 * continuation argument is not used.
 */
class AfterSaveBlock(@Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventBus.getDefault().post(DotEvent())
    }
}
