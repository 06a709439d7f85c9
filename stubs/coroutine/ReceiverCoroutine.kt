package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Stand-in for the Kotlin standard library's continuation that starts a suspend block in an empty
 * context (internal to the library): on its first resume it runs the block and hands its result on.
 */
class ReceiverCoroutine(
    private val completion: Continuation<Any?>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion.context

    override fun resumeWith(result: Result<Any?>) {
        result.getOrThrow()
        val value = block.invoke(receiver, completion)
        if (value !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(value))
        }
    }
}
