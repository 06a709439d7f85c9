package inject;

/** Stand-in for Firebase's com.google.firebase.inject.Provider (not served). */
public interface Provider<T> {
    T get();
}
