package permission;

import lifecycle.FragmentHost;

import stream.Stream;

/**
 * Stand-in for RxPermissions (not served), as the app uses it: set host, then request(...) gives
 * one Boolean, whether every permission asked for is granted. It shows no dialog: the answer is
 * the permission state Android reports (checkSelfPermission) when the stream is subscribed.
 */
public final class PermissionRequester {
    public FragmentHost host;

    public Stream request(String... permissions) {
        return new Stream(this.host, permissions);
    }
}
