package app.feed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadNextPage(owner: FeedFragment) {
    // Polls every 200 ms until itemsLoaded is true, then loads from the current item count.
    while (!owner.itemsLoaded) {
        delay(200)
    }
    val initItemCount = owner.adapter.itemCount
    withContext(Dispatchers.IO) {
        owner.loadPage(owner.pageSize, initItemCount, true)
    }
}

/**
 * The same load as a coroutine block, for Java callers: LoadMoreAdapterWrapper builds it as
 * `new LoadNextPageBlock(fragment, null)` (the continuation is not used) and launches it.
 */
class LoadNextPageBlock(
    val owner: FeedFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadNextPage(owner)
    }
}
