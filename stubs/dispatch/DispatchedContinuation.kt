package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for kotlinx.coroutines' DispatchedContinuation (internal to the library): it resumes
 * the continuation through the dispatcher.
 */
class DispatchedContinuation(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: Continuation<Any?>
) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
    }
}
