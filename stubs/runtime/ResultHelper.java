package runtime;

import result.Failure;

/**
 * Stand-in for kotlin.Result's exceptionOrNull (the inline class member
 * {@code Result.exceptionOrNull-impl}, which Java cannot call by that name): the exception of a
 * failure value, or null for any other value.
 */
public final class ResultHelper {
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }
}
