/*
 * Second binder proxy built on y_2 with the same call pattern. Both methods write a wrapper
 * handle, a string, an int and a second wrapper handle into the parcel from k0(), send it through
 * R under code 2 or code 3, and return the reply's strong binder wrapped as an IObjectWrapper. The
 * two parcel layouts are identical, so only the transaction code tells the calls apart.
 */
package app.share;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;

import com.google.android.gms.internal.measurement.y_2;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper.Stub;

public final class AdIdProxyB extends y_2 {
    public final IObjectWrapper getAdIdWithOverride(IObjectWrapper handle, String name, int value, IObjectWrapper extraHandle) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        ParcelHelper.writeBinder(data, extraHandle);
        Parcel reply = R(2, data);
        IObjectWrapper result = Stub.asInterface(reply.readStrongBinder());
        return result;
    }

    public final IObjectWrapper getAdIdWithSettingsV2(IObjectWrapper handle, String name, int value, IObjectWrapper extraHandle) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        ParcelHelper.writeBinder(data, extraHandle);
        Parcel reply = R(3, data);
        IObjectWrapper result = Stub.asInterface(reply.readStrongBinder());
        return result;
    }

    public AdIdProxyB(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
