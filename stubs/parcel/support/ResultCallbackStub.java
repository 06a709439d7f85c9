package parcel.support;

import android.os.Bundle;
import android.support.v4.os.IResultReceiver;

/**
 * Stand-in for androidx's ResultReceiver.MyResultReceiver (not public): the binder that hands each
 * result sent to it to its BinderParcelable.
 */
public final class ResultCallbackStub extends IResultReceiver.Stub {
    private final BinderParcelable owner;

    public ResultCallbackStub(BinderParcelable owner) {
        this.owner = owner;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        this.owner.onResult(resultCode, resultData);
    }

    @Override
    public int getInterfaceVersion() {
        return IResultReceiver.VERSION;
    }
}
