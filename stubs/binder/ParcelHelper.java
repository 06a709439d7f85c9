package binder;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Stand-in for the parcel helpers of Play services and Play Core (not public): writeBinder writes
 * an interface's binder, or null; initFlag is read only to load the class.
 */
public final class ParcelHelper {
    public static int initFlag;

    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
