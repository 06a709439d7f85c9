package app.io;

/** Stand-in for a library resource that can be released (origin not identified). */
public interface Releasable {
    void release();
}
