package S2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's FirebaseRemoteConfig (not served). It does no network work: the
 * defaults are what setDefaultsAsync was given, a fetch leaves the fetched values as they are, and
 * activate (also through fetchAndActivate) makes the fetched values the active ones when there
 * are new ones. Tasks complete at once and their continuations run on the calling thread (b).
 *
 * Test hook (for tests and the start command; nothing in the app writes it): put values into the
 * fetched cache, e.g. GlobalConfigManager.getRemoteConfig().c.put(Map.of("config", json)); the
 * next activation (fetchAndActivate, activate, or a config update through ConfigUpdateHandler) makes
 * them active. No values are fetched by default.
 */
public final class d_2 {
    /** The executor of the activation continuations. */
    public final Executor b = Runnable::run;
    /** The fetched values. */
    public final T2.e c = new T2.e();
    /** The active values. */
    public final T2.e d = new T2.e();
    /** The in-app defaults. */
    public final T2.e e = new T2.e();
    /** Reads a value from the active values, then from the defaults. */
    public final T2.l_2 g = new T2.l_2(this.d, this.e);
    /** The real-time update listeners added; the stand-in receives no updates itself. */
    public final List<b_2> listeners = new ArrayList<>();

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        this.e.put(values);
        return Tasks.forResult(null);
    }

    /** No network: the fetched values stay what they are. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        Task<Map<String, String>> fetched = this.c.b();
        Task<Map<String, String>> activated = this.d.b();
        return Tasks.whenAllComplete(fetched, activated).continueWithTask(this.b, new Q.b_2(this, fetched, activated, 4));
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(this.b, unused -> activate());
    }

    public void addOnConfigUpdateListener(b_2 listener) {
        this.listeners.add(listener);
    }

    public String getString(String key) {
        return this.g.getString(key);
    }

    public boolean getBoolean(String key) {
        return T2.l_2.f.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
