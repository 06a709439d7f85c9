/*
 * Supplies the factory that GsonHolder's Lazy calls once: a zero-argument function whose invoke()
 * builds a Gson with lenient parsing, which accepts JSON that strict parsing rejects.
 */
package app.storage.db;

import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonProvider extends Lambda implements Function0 {
    public static final GsonProvider instance = new GsonProvider(0);

    public GsonProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new GsonBuilder()
                .setLenient()
                .create();
    }
}
