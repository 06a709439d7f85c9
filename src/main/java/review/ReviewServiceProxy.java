package review;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;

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
        Parcel parcelObtain = Parcel.obtain();
        // The token must match the descriptor the remote service checks, or the service rejects
        // the call.
        parcelObtain.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        parcelObtain.writeString(str);
        // Reading the field makes sure ParcelHelper is initialized.
        int i = ParcelHelper.initFlag;
        // The 1 marks a non-null parcelable before its body, as AIDL expects. bundle must not be
        // null, since writeToParcel is called on it directly.
        parcelObtain.writeInt(1);
        bundle.writeToParcel(parcelObtain, 0);
        parcelObtain.writeStrongBinder(reviewCallback);
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting and no reply
            // parcel is read. Results come back only through reviewCallback. The parcel is
            // recycled even if transact throws.
            this.binder.transact(2, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }
}
