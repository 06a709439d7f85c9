package app.io;

/** Stand-in for a library resource listener (origin not identified). */
public interface Listener {
    void onAcquired(Releasable resource);

    void onReleased(Releasable resource);
}
