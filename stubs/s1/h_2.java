package s1;

/** Stand-in for the Firebase Analytics consent types (not served). */
public enum h_2 {
    ANALYTICS_STORAGE
}
