package lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import permission.PermissionRequester;

/**
 * Stand-in for RxPermissions' lazy holder of its headless fragment (not served): get() finds the
 * fragment in the fragment manager or adds a plain one without a view; its context answers the
 * permission checks.
 */
public final class FragmentHost {
    private static final String TAG = "RxPermissions";
    public final PermissionRequester requester;
    private final FragmentManager fragmentManager;
    private Fragment fragment;

    public FragmentHost(PermissionRequester requester, FragmentManager fragmentManager) {
        this.requester = requester;
        this.fragmentManager = fragmentManager;
    }

    public synchronized Fragment get() {
        if (this.fragment == null) {
            Fragment found = this.fragmentManager.findFragmentByTag(TAG);
            if (found == null) {
                found = new Fragment();
                this.fragmentManager.beginTransaction().add(found, TAG).commitNow();
            }
            this.fragment = found;
        }
        return this.fragment;
    }
}
