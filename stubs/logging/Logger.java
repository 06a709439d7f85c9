package logging;

import android.util.Log;

import java.util.Locale;

/** Stand-in for Play Core's internal logger (not public): formats and writes to the log. */
public final class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public final void log(String format, Object... args) {
        Log.i(this.tag, String.format(Locale.US, format, args));
    }
}
