package transport;

/** Stand-in for datatransport's Transport (not served). */
public interface Transport {
}
