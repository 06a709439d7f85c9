package clipboard

import android.content.Context
import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows [message] as a short Toast on the main thread.
 */
suspend fun showCopiedToast(context: Context, message: String) {
    withContext(Dispatchers.Main) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The same toast as a coroutine block. Java callers build it as `new ToastTask(ctx, msg, null)`
 * (the last argument, a continuation, is not used) and start it as the block of a coroutine;
 * Kotlin callers pass it as `block =` of launch.
 */
class ToastTask(
    val context: Context,
    val message: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showCopiedToast(context, message)
    }
}
