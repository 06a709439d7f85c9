/*
 * Client-side binder proxy that turns launchReview into a one-way transaction on the wrapped
 * IBinder.
 */
package review;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import playreview.ReviewCallback;

public final class ReviewServiceProxy implements ReviewService, IInterface {
    public final IBinder binder;

    public ReviewServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override // review.ReviewService
    public final void launchReview(String str, Bundle bundle, ReviewCallback reviewCallback) throws RemoteException {
        // Write order is the wire contract: interface token, string, an int 1, the bundle's
        // contents, then the callback binder. The receiver must read in the same order, and bundle
        // must be non-null.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        data.writeString(str);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(reviewCallback);
        try {
            // FLAG_ONEWAY with a null reply returns without waiting for the service; finally
            // recycles the parcel either way.
            this.binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
