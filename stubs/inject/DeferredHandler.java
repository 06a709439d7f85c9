package inject;

/** Stand-in for Firebase's Deferred.DeferredHandler (not served). */
public interface DeferredHandler<T> {
    void handle(Provider<T> provider);
}
