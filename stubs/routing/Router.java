package routing;

/** Stand-in for the library handler that TaskDispatcher's kind 3 posts its follow-up to. */
public interface Router {
    boolean post(Runnable runnable);
}
