package T2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's ConfigCacheClient (not served): one set of values (key to
 * string), held in memory; null until something is put.
 */
public final class e {
    private volatile Map<String, String> values;

    /** get(): the values, null when none were put. */
    public Task<Map<String, String>> b() {
        return Tasks.forResult(this.values);
    }

    public Task<Map<String, String>> put(Map<String, String> values) {
        this.values = values;
        return Tasks.forResult(values);
    }

    /** The values held now (the blocking get). */
    public Map<String, String> a() {
        return this.values;
    }
}
