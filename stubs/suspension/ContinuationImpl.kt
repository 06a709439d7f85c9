package suspension

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for the Kotlin standard library's ContinuationImpl (internal to the library): its
 * context and the intercepted form of itself, kept once made.
 */
abstract class ContinuationImpl(val savedContext: CoroutineContext?) : Continuation<Any?> {
    var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = savedContext!!
}
