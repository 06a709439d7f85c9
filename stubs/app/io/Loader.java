package app.io;

/** Stand-in for a library load listener (origin not identified). */
public interface Loader {
    void onStart();

    void onProgress(String url, long progress);
}
