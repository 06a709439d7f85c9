package runtime;

import transport.Transport;

/** Stand-in for datatransport's TransportImpl (not served): the context it sends under. */
public class TransportImpl implements Transport {
    public TransportContext transportContext = new TransportContext();
}
