package app.dispatch;

/**
 * Stand-in for the library host that TaskDispatcher's kind 0 refreshes (an R8-merged library
 * lambda; the library is not identified).
 */
public interface Refreshable {
    void refresh();
}
