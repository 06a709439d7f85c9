package crashlog;

import android.util.Log;

import crash.CrashReporter;

/** Stand-in for the Crashlytics log-line write (not served): it writes the line to android.util.Log. */
public final class LogTask implements Runnable {
    private final long timestamp;
    private final String message;

    public LogTask(CrashReporter.Controller controller, long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        Log.d("CrashReporter", timestamp + " " + message);
    }
}
