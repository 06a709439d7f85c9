package providers;

import inject.DeferredHandler;
import inject.Provider;

/** Stand-in for Firebase's OptionalProvider (not served): its delegate and its waiting handler. */
public class OptionalProvider {
    public static final Provider EMPTY = () -> null;

    public Provider delegate = EMPTY;
    public DeferredHandler handler;
}
