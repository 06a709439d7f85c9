/*
 * Keeps the app's GlobalConfig. When the class loads, it parses the JSON stored under "config" in
 * the shared preferences into the static config, or uses a fresh GlobalConfig when parsing yields
 * null. It also sets up lazy access to the remote config object through
 * DependencyProvider.remoteConfigProvider. As a task listener, a successful completion reads a
 * string from the remote config, writes it back under "config" and parses it. When parsing gives
 * an object, the code replaces config and copies its retry count and rate into SettingsValues.
 * ShareUtilsKt.preferences is shared with other classes and is created by whichever code reaches
 * it first.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.SettingsValues;
import app.share.ShareUtilsKt;
import app.storage.db.GsonHolder;
import app.AppContext;
import app.vip.DelayedRunner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.valderio.downloaderinstag.GlobalConfig;

import java.util.regex.Pattern;

public final class GlobalConfigManager implements OnCompleteListener<Boolean> {
    public static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    public static GlobalConfig config;
    public static final GlobalConfig defaultConfig = new GlobalConfig();
    public static final kotlin.Lazy configLazy;

    static {
        Gson gson = GsonHolder.getGson();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gson, "<get-gson>(...)");
        Context context = AppContext.getContext();
        // The preferences are created here only if no other code has cached them yet.
        if (ShareUtilsKt.preferences == null) {
            ShareUtilsKt.preferences = checks.Preconditions.sharedPreferences(
                    Context.MODE_PRIVATE,
                    context,
                    "valderio",
                    "getSharedPreferences(...)"
            );
        }

        SharedPreferences preferences = ShareUtilsKt.preferences;
        if (preferences != null) {
            // getString returns null when "config" has never been written, and the code then falls
            // back to a new GlobalConfig.
            GlobalConfig result = (GlobalConfig) ShareUtilsKt.fromJsonSafe(
                    gson,
                    preferences.getString("config", null),
                    GlobalConfig.class
            );
            config = result == null
                    ? new GlobalConfig()
                    : result;
            // configLazy is assigned only in this branch, and the else branch always throws. A
            // missing preferences object therefore fails class initialization rather than leaving
            // configLazy unset.
            configLazy = kotlin.LazyKt.lazy(DependencyProvider.remoteConfigProvider);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    public static S2.d_2 getRemoteConfig() {
        // The first call runs remoteConfigProvider's invoke(), which is case 0. Kotlin's default
        // lazy is synchronized, so later calls on any thread get the same object.
        return (S2.d_2) configLazy.getValue();
    }

    // Reads the remote config value, stores it in the preferences and applies it.
    @Override
    public final void onComplete(Task task) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        // A failed task changes nothing, and the stored JSON and config keep their earlier values.
        if (task.isSuccessful()) {
            T2.l_2 remote = getRemoteConfig().g;
            T2.e configValue = remote.c;

            String valString;
            Pattern falsePattern;
            Pattern truePattern;
            valString = T2.l_2.d(configValue);
            truePattern = T2.l_2.f;
            falsePattern = T2.l_2.e_2;
            // If the string from configValue matches either pattern, b is called with
            // c(configValue). Otherwise remote.d's string is checked against the same patterns,
            // and e("Boolean") runs when that string is null or matches neither.
            if (valString != null && (falsePattern.matcher(valString).matches() || truePattern.matcher(valString).matches())) {
                remote.b(T2.l_2.c(configValue));
            } else {
                valString = T2.l_2.d(remote.d);
                if (valString == null || !falsePattern.matcher(valString).matches() && !truePattern.matcher(valString).matches()) {
                    T2.l_2.e("Boolean");
                }
            }

            remote = getRemoteConfig().g;
            configValue = remote.c;
            // configJson takes the string from remote.c when it is non-null, otherwise the one
            // from remote.d. If both are null, it becomes "" after e("String").
            valString = T2.l_2.d(configValue);
            String configJson;
            if (valString != null) {
                remote.b(T2.l_2.c(configValue));
                configJson = valString;
            } else {
                String defaultValue = T2.l_2.d(remote.d);
                if (defaultValue == null) {
                    T2.l_2.e("String");
                    configJson = "";
                } else {
                    configJson = defaultValue;
                }
            }

            Context ctx = AppContext.getContext();
            if (ShareUtilsKt.preferences == null) {
                ShareUtilsKt.preferences = checks.Preconditions.sharedPreferences(Context.MODE_PRIVATE, ctx, "valderio", "getSharedPreferences(...)");
            }

            SharedPreferences preferences = ShareUtilsKt.preferences;
            if (preferences != null) {
                // The string is saved before it is parsed, so text that does not parse, including
                // "", still replaces the stored config. On the next class load that stored text
                // makes the code fall back to a new GlobalConfig.
                preferences.edit().putString("config", configJson).apply();
                Gson gson = GsonHolder.getGson();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gson, "<get-gson>(...)");
                GlobalConfig result = (GlobalConfig) ShareUtilsKt.fromJsonSafe(
                        gson,
                        configJson,
                        GlobalConfig.class
                );
                // When parsing yields null, config and the SettingsValues fields keep their
                // previous values for this process.
                if (result != null) {
                    config = result;
                    SettingsValues.retryCount = config.getRetryCount();
                    SettingsValues.rate = config.getRate();
                    DelayedRunner runner = DelayedRunner.INSTANCE;
                    // This only verifies that getInstaNewHost() is non-null and throws
                    // NullPointerException when it is null. The value itself is not stored
                    // anywhere here.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config.getInstaNewHost(), "<set-?>");
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
        }
    }
}
