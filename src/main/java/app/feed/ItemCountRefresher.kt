package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ItemCountRefresher(owner: FeedFragment) {
    // Polls every 200 ms until loading is true, then loads from the current item count.
    while (!owner.loading) {
        delay(200)
    }
    val initItemCount = owner.adapter.itemCount
    withContext(Dispatchers.IO) {
        LoadPageCoroutine(owner.pageSize, initItemCount, owner, true)
    }
}
