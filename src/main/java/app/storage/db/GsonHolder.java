/*
 * Hands out one shared lenient Gson, built by GsonProvider on the first getGson() call and reused
 * after that through a Kotlin Lazy.
 */
package app.storage.db;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class GsonHolder {
    public static final Lazy gsonSupplier;
    public static Object cache;

    static {
        gsonSupplier = LazyKt.lazy(GsonProvider.instance);
    }

    public static Gson getGson() {
        return (Gson) gsonSupplier.getValue();
    }
}
