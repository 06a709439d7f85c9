package T2;

import android.util.Log;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config's ConfigGetParameterHandler (not served): reads a value from
 * the active values (c), then from the defaults (d). The one-argument statics read the key
 * "config", the only key the app reads (the shrunk build passed it as a constant).
 */
public final class l_2 {
    private static final String KEY = "config";
    /** TRUE_REGEX. */
    public static final Pattern f = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /** FALSE_REGEX. */
    public static final Pattern e_2 = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final e c;
    public final e d;

    public l_2(e activated, e defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /** getConfigsFromCache. */
    public static Map<String, String> c(e cache) {
        return cache.a();
    }

    /** getStringFromCache for "config". */
    public static String d(e cache) {
        Map<String, String> values = c(cache);
        return values == null ? null : values.get(KEY);
    }

    /** logParameterValueDoesNotExist for "config". */
    public static void e(String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + KEY + "'.");
    }

    /** callListeners: the stand-in has no personalization listeners. */
    public void b(Map<String, String> configs) {
    }

    public String getString(String key) {
        Map<String, String> active = c(this.c);
        if (active != null && active.get(key) != null) {
            return active.get(key);
        }
        Map<String, String> defaults = c(this.d);
        if (defaults != null && defaults.get(key) != null) {
            return defaults.get(key);
        }
        Log.w("FirebaseRemoteConfig", "No value of type 'String' exists for parameter key '" + key + "'.");
        return "";
    }
}
