/*
 * Launch screen that sets the shared initialized flag. It then either holds the user on a prompt
 * when the configured version code is negative, or forwards to MainActivity and finishes. Its
 * binding is inflated only in the prompt case.
 */
package com.valderio.downloaderinstag.ui.main;

import kotlin.Lazy;
import kotlin.LazyKt;

import listeners.GotoNewAppListener;

import app.main.GlobalConfigManager;
import app.share.ShareUtilsKt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import initializers.ActivityBindingInitializer;

import databinding.SplashBinding;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;

    public final Lazy binding = LazyKt.lazy(new ActivityBindingInitializer(this, 6));

    // Logs the call for SafeDK, then starts the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written on every call, before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtilsKt.initialized = true;
        // A negative version code keeps this screen open, and the button's listener receives the
        // configured forceGotoNewApp value.
        if (GlobalConfigManager.config.getVersionConfig().getVersionCode() < 0) {
            String url = GlobalConfigManager.config.getVersionConfig().getForceGotoNewApp();
            this.setContentView(((SplashBinding) this.binding.getValue()).root);
            ((SplashBinding) this.binding.getValue()).button.setOnClickListener(new GotoNewAppListener(3, this, url));
        } else {
            Intent startIntent = this.getIntent();
            if (startIntent != null) {
                // A missing EXT_FROM_MAIN extra reads as false.
                boolean fromMain = startIntent.getBooleanExtra("EXT_FROM_MAIN", false);
                if (fromMain) {
                    // The incoming intent is reused, so its extras reach MainActivity, and
                    // CLEAR_TASK is added to whatever flags it already carries.
                    startIntent.setComponent(new ComponentName(this, MainActivity.class));
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    safeStartActivity(this, startIntent);
                    this.finish();
                } else {
                    // A fresh intent is used here, so none of the incoming extras are passed on.
                    safeStartActivity(this, new Intent(this, MainActivity.class));
                    this.finish();
                }
            } else {
                // Only when getIntent() returned null, so MainActivity is opened exactly once
                // either way.
                safeStartActivity(this, new Intent(this, MainActivity.class));
                this.finish();
            }

        }
    }
}
