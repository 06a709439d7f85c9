package events;

/**
 * The one value handed to DelayedRunner.pendingAction when TaskDispatcher's timeout branch runs:
 * the page load it waited for timed out.
 */
public final class Event {
    public static final Event INSTANCE = new Event();

    private Event() {
    }
}
