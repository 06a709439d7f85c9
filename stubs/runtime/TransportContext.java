package runtime;

import transport.Priority;

/** Stand-in for datatransport's TransportContext (not served): a backend name and a priority. */
public class TransportContext {
    public Priority priority = Priority.DEFAULT;

    public TransportContext withPriority(Priority priority) {
        TransportContext context = new TransportContext();
        context.priority = priority;
        return context;
    }
}
