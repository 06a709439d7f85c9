package app.feed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Follows the fetch DownloadFragment.startDownload has just started: it marks the request running
 * in the view model (requestVisibility), waits until the fetch clears it, checking every 200 ms,
 * and then lets the page take a new link (isRequesting). The continuation argument is not used.
 */
class RequestStateBlock(
    val fragment: DownloadFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = fragment.viewModel.requestVisibility
        state.value = true
        while (state.value == true) {
            delay(200)
        }
        fragment.isRequesting = false
    }
}
