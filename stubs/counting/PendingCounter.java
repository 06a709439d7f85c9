package counting;

/**
 * Stand-in for a library countdown of pending arrivals (library not identified) that TaskRunnable's
 * kind 24 counts down.
 */
public class PendingCounter {
    public final Object lock = new Object();
    public boolean closed;
    public long remaining;
    public Exception error;

    public void setError(Exception error) {
        this.error = error;
    }

    public void finish() {
        this.closed = true;
    }
}
