package lifecycle;

/** Stand-in for the library object TaskDispatcher's kind 1 stops (an androidx/Material internal). */
public interface Stoppable {
    void stop();
}
