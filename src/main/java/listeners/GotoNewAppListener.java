package listeners;

import android.app.Activity;
import android.view.View;

import app.download.DownloadHelper;

/**
 * SplashActivity's go-to-new-app button (kind 3): opens url, a store address or a package name,
 * in the Play Store when it is installed, else in whatever handles it.
 */
public final class GotoNewAppListener implements View.OnClickListener {
    public final int kind;

    public final Activity activity;

    public final String url;

    public GotoNewAppListener(int kind, Activity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        DownloadHelper.openAppStore(this.activity, this.url, "com.android.vending");
    }
}
