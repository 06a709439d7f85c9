package stream;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;

import lifecycle.FragmentHost;

/**
 * Stand-in for the Observable that RxPermissions.request returns (not served): on subscribe it
 * emits once whether every permission is granted now, and completes.
 */
public final class Stream extends Observable<Boolean> {
    private final FragmentHost host;
    private final String[] permissions;

    public Stream(FragmentHost host, String[] permissions) {
        this.host = host;
        this.permissions = permissions;
    }

    @Override
    protected void subscribeActual(Observer<? super Boolean> observer) {
        Context context = this.host.get().requireContext();
        boolean granted = true;
        for (String permission : this.permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        Observable.just(granted).subscribe(observer);
    }
}
