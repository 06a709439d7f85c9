package dispatch;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for kotlinx.coroutines' resumeCancellableWith (internal to the library): it resumes the
 * continuation with the result; a DispatchedContinuation dispatches the resume itself.
 */
public final class DispatchedTasks {
    private DispatchedTasks() {
    }

    public static void resumeCancellable(Continuation continuation, Object result, Function1 onCancellation) {
        continuation.resumeWith(result);
    }
}
