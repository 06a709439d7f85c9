/*
 * Binder interface whose one call sends a string, a bundle and a callback.
 */
package review;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import playreview.ReviewCallback;

public interface ReviewService extends IInterface {
    void launchReview(String str, Bundle bundle, ReviewCallback callback) throws RemoteException;
}
