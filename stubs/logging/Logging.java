package logging;

/** Stand-in for datatransport's Logging (not served): its log tags. */
public final class Logging {
    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }
}
