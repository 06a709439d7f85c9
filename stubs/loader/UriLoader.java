package loader;

import android.net.Uri;

/** Stand-in for a library loader with a pending flag (library not identified); it loads nothing. */
public class UriLoader {
    public boolean pending;

    public void load(Uri uri) {
    }
}
