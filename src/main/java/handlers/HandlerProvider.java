package handlers;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Makes a Handler on the main looper (HelpActivity's lazy handler).
 */
public final class HandlerProvider extends Lambda implements Function0 {
    public static final HandlerProvider INSTANCE = new HandlerProvider();

    public HandlerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
