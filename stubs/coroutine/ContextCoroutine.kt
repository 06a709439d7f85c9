package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Stand-in for the Kotlin standard library's continuation that starts a suspend block in a given
 * context (internal to the library): on its first resume it runs the block and hands its result on.
 */
class ContextCoroutine(
    private val completion: Continuation<Any?>,
    override val context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) {
        result.getOrThrow()
        val value = block.invoke(receiver, completion)
        if (value !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(value))
        }
    }
}
