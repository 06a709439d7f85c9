package taskcontext;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Kotlin standard library's fold step of CoroutineContext.plus (a lambda inside
 * the library): it adds one element to the context folded so far.
 */
public final class ContextOperation {
    public static final Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> PLUS = (acc, element) -> acc.plus(element);

    private ContextOperation() {
    }
}
