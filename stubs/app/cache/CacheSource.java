package app.cache;

/** Stand-in for a library cache source (origin not identified). */
public interface CacheSource {
    String getBaseUrl();
}
