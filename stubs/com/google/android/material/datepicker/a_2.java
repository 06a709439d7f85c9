package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

import parcel.support.BinderParcelable;

/**
 * Stand-in for an R8-merged Parcelable.Creator class (not in any library); this build uses only
 * its kind 3, the creator of BinderParcelable, which reads back the written binder.
 */
public final class a_2 implements Parcelable.Creator<BinderParcelable> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public BinderParcelable createFromParcel(Parcel source) {
        BinderParcelable parcelable = new BinderParcelable();
        parcelable.binder = IResultReceiver.Stub.asInterface(source.readStrongBinder());
        return parcelable;
    }

    @Override
    public BinderParcelable[] newArray(int size) {
        return new BinderParcelable[size];
    }
}
