package app.tasks;

import transport.Transport;

/**
 * Stand-in for datatransport's ForcedSender call site (not served) that TaskRunnable's kind 0
 * runs: the transport whose context gets one upload.
 */
public class TransportQueue {
    public Transport transport;
}
