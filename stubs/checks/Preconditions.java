package checks;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for R8's outline of a getSharedPreferences call with its null check (the app's shrunk
 * build shares it between callers; it is not in any library).
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static SharedPreferences sharedPreferences(int mode, Context context, String name, String expression) {
        SharedPreferences preferences = context.getSharedPreferences(name, mode);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, expression);
        return preferences;
    }
}
