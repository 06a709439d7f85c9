package u2;

/** Stand-in for a Crashlytics settings task (not served). */
public class q_2 {
    public static Object a(q_2 owner, B2.e settings) {
        return null;
    }
}
