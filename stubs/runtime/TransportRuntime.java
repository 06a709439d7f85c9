package runtime;

/**
 * Stand-in for datatransport's TransportRuntime (not served), as ForcedSender uses it: its
 * uploader sends nothing.
 */
public class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    public final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    /** Stand-in for datatransport's Uploader: no upload is made. */
    public static class Uploader {
        public void upload(TransportContext transportContext, int attemptNumber) {
        }
    }
}
