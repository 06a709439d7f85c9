package app.share;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;

import com.google.android.gms.internal.measurement.y_2;

import wrapper.ObjectHandle;
import wrapper.WrappedObject;

/**
 * Client stub for a second remote binder interface. Argument order and codes must match the remote
 * side. Codes 2 and 3 both send the same argument layout.
 */
public final class AdIdProxyB extends y_2 {
    public final WrappedObject getAdIdWithOverride(ObjectHandle handle, String name, int value, ObjectHandle extraHandle) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        // The second handle is written after the int, which keeps this order in step with the
        // reader.
        ParcelHelper.writeBinder(data, extraHandle);
        Parcel reply = R(2, data);
        WrappedObject result = androidx.privacysandbox.ads.adservices.adid.b_2.i(reply);
        return result;
    }

    public final WrappedObject getAdIdWithSettingsV2(ObjectHandle handle, String name, int value, ObjectHandle extraHandle) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        ParcelHelper.writeBinder(data, extraHandle);
        Parcel reply = R(3, data);
        WrappedObject result = androidx.privacysandbox.ads.adservices.adid.b_2.i(reply);
        return result;
    }

    public AdIdProxyB(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
