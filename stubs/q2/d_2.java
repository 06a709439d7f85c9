package q2;

/**
 * Stand-in for FirebaseCrashlytics (not served), as CrashHandler reaches it: a() the instance, a
 * its core, whose g is the controller (u2.n_2), and b(throwable) records an exception, which goes
 * to crash.CrashReporter (android.util.Log); nothing is sent.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public final Core a = new Core();

    public static d_2 a() {
        return INSTANCE;
    }

    public void b(Throwable throwable) {
        crash.CrashReporter.getInstance().recordException(throwable);
    }

    /** Stand-in for CrashlyticsCore: g is its controller. */
    public static final class Core {
        public final u2.n_2 g = new u2.n_2();
    }
}
