package screen;

/** Stand-in for the library screen TaskDispatcher's kind 5 finishes (an androidx internal). */
public interface Finishable {
    void finish();
}
