package callback;

/**
 * Stand-in for the library completer (CallbackToFutureAdapter.Completer-like) that
 * TaskDispatcher's kind 13 completes with null.
 */
public interface ResultCallback<T> {
    void complete(T value);
}
