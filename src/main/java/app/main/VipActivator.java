package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.PurchaseListener;
import app.share.ShareUtilsKt;

import com.valderio.admob.AdsManager;
import com.valderio.downloaderinstag.BasicApp;

import java.util.ArrayList;

// Turns ads off and stores the VIP flag.
public final class VipActivator implements PurchaseListener {
    public final BasicApp app;

    public VipActivator(BasicApp app) {
        this.app = app;
    }

    /**
     * productIds is not read; any completed purchase grants VIP. Ads are switched off for this
     * process first, then is_vip is persisted.
     */
    @Override
    public final void onPurchased(ArrayList productIds) {
        AdsManager.Companion.getClass();
        AdsManager.adsEnabled = false;
        Context context = this.app;
        Z3.h_2.f(context, "paramContext");
        // The "valderio" preferences are opened once and cached in ShareUtilsKt.preferences for
        // later callers.
        if (ShareUtilsKt.preferences == null) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("valderio", 0);
            Z3.h_2.e(sharedPreferences, "getSharedPreferences(...)");
            ShareUtilsKt.preferences = sharedPreferences;
        }
        SharedPreferences preferences = ShareUtilsKt.preferences;
        if (preferences == null) {
            Z3.h_2.k("sharedPreferences");
            throw null;
        }
        // apply() writes asynchronously; the in-memory value is visible at once.
        preferences.edit().putBoolean("is_vip", true).apply();
    }
}
