package app.feed;

/**
 * Told when a pull on the refresh layout starts (CustomSwipeRefreshLayout's start-refresh
 * listener).
 */
public interface StartRefreshListener {
    void onStartRefresh();
}
