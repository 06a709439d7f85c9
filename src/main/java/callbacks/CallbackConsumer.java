package callbacks;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

/**
 * Receives the answer of a storage-permission request; kind 16 (the only one used) runs the
 * callback when the permission is granted. A null callback runs nothing.
 */
public final class CallbackConsumer implements Consumer<Boolean> {
    public final Function0 callback;
    public final int kind;

    public CallbackConsumer(Function0 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void accept(Boolean granted) {
        if (granted && this.callback != null) {
            this.callback.invoke();
        }
    }
}
