package app.storage.db;

import com.google.gson.Gson;

public abstract class GsonHolder {
    public static final O3.f gsonSupplier;
    public static i3.a_2 cache;

    static {
        gsonSupplier = new O3.f(GsonProvider.instance);
    }

    /**
     * The cast is needed because the supplier's result is typed as Object.
     */
    public static Gson getGson() {
        return (Gson) gsonSupplier.a();
    }
}
