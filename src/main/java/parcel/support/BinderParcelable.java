/*
 * Parcelable that writes an IResultReceiver binder, creating a ResultCallbackStub on the first
 * write when none is set; onResult does nothing here.
 */
package parcel.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

public class BinderParcelable implements Parcelable {
    public IResultReceiver binder;

    public BinderParcelable() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Locking keeps concurrent writes from creating two stubs for one object.
        synchronized (this) {
            if (binder == null) {
                binder = new ResultCallbackStub(this);
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Parcelable.Creator<BinderParcelable> CREATOR = new com.google.android.material.datepicker.a_2(3);

    public void onResult(int resultCode, Bundle resultData) {

    }
}
