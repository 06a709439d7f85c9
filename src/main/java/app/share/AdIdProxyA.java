/*
 * Client-side binder proxy in which each method packs its arguments into the parcel from k0() and
 * passes it to R with that method's transaction code (2, 8, 4 or 7). It then wraps the strong
 * binder read from the reply as an IObjectWrapper through Stub.asInterface. The write order
 * (handle, string, then int or boolean) must match the order the receiving side reads, or the call
 * gets misread. The constructor passes the binder, descriptor and int straight to y_2.
 * RemoteException is declared and never caught here, so it reaches the caller.
 */
package app.share;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;

import com.google.android.gms.internal.measurement.y_2;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper.Stub;

public final class AdIdProxyA extends y_2 {
    public final IObjectWrapper getAdIdWithAttribution(IObjectWrapper handle, String name, int value) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = R(2, data);
        IObjectWrapper result = Stub.asInterface(reply.readStrongBinder());
        return result;
    }

    /**
     * Uses the code-2 layout with a second wrapper handle appended after the int, sent under code
     * 8.
     */
    public final IObjectWrapper getAdIdWithSettings(IObjectWrapper handle, String name, int value, IObjectWrapper extraHandle) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        ParcelHelper.writeBinder(data, extraHandle);
        Parcel reply = R(8, data);
        IObjectWrapper result = Stub.asInterface(reply.readStrongBinder());
        return result;
    }

    public final IObjectWrapper getAppSetId(IObjectWrapper handle, String name, int value) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = R(4, data);
        IObjectWrapper result = Stub.asInterface(reply.readStrongBinder());
        return result;
    }

    public final IObjectWrapper getAdIdWithTimeout(IObjectWrapper handle, String name, boolean flag, long timeout) throws RemoteException {
        Parcel data = k0();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        // The boolean goes over the wire as an int, 1 for true and 0 for false, and is followed by
        // the long, so the reader must take an int then a long.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(timeout);
        Parcel reply = R(7, data);
        IObjectWrapper result = Stub.asInterface(reply.readStrongBinder());
        return result;
    }

    public AdIdProxyA(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
