package app.storage.db;

import com.google.gson.GsonBuilder;

public final class GsonProvider extends Z3.i_2 implements Y3.a_2 {
    public static final GsonProvider instance = new GsonProvider(0);

    public GsonProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object g() {
        // Lenient mode lets the parser accept non-strict JSON rather than throwing.
        return new GsonBuilder()
                .setLenient()
                .create();
    }
}
