package suspension

import kotlin.coroutines.Continuation

/** Stand-in for the Kotlin standard library's SuspendLambda (internal to the library). */
abstract class SuspendLambda {
    abstract fun create(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?>
}
