package crash;

import android.util.Log;

/**
 * Stand-in for the crash-report service (Firebase Crashlytics, not served): it records exceptions
 * and log lines to android.util.Log and sends nothing. The app reaches it as the Crashlytics
 * facade, its core and the core's controller.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final Core core = new Core();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("CrashReporter", "recorded", throwable);
    }

    public static final class Core {
        public final long startTime = System.currentTimeMillis();
        public final Controller controller = new Controller();
    }

    public static final class Controller {
        public final Worker worker = new Worker();
    }

    /** Runs the submitted work at once. */
    public static final class Worker {
        public void submit(Runnable runnable) {
            runnable.run();
        }
    }
}
