package u2;

/**
 * Stand-in for the Crashlytics controller (not served): it keeps and sends no reports. a is the
 * app context (none here) and d the user metadata, whose l(value) keeps no custom key.
 */
public class n_2 {
    public android.content.Context a;
    public final Metadata d = new Metadata();
    public static final g_2 q = new g_2();
    public z2.b_2 g = new z2.b_2();
    public z2.b_2 l = new z2.b_2();
    public z2.b_2 e_2 = new z2.b_2();
    public final com.google.android.gms.tasks.TaskCompletionSource p = new com.google.android.gms.tasks.TaskCompletionSource();
    public com.google.android.gms.common.api.internal.n_2 b = new com.google.android.gms.common.api.internal.n_2();

    public static void a(n_2 controller, String key) {
    }

    /** Stand-in for Crashlytics' user metadata: no custom keys are kept. */
    public static final class Metadata {
        public void l(String value) {
        }
    }
}
