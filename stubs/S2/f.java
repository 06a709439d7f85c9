package S2;

/** Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (not served). */
public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
