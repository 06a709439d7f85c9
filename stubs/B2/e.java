package B2;

/** Stand-in for the Crashlytics settings (not served). */
public class e {
}
