/*
 * Purchase observer that grants VIP status on every purchases update. It ignores the productIds
 * list, so an empty list still grants the status. It clears the static AdsManager.adsEnabled for
 * the running process and saves is_vip as true in the shared preferences, creating and caching
 * them first if needed.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.PurchaseObserver;
import app.share.ShareUtilsKt;

import com.valderio.admob.AdsManager;
import com.valderio.downloaderinstag.BasicApp;

import java.util.ArrayList;

// Turns ads off and stores the VIP flag.
public final class VipActivator implements PurchaseObserver {
    public final BasicApp app;

    public VipActivator(BasicApp app) {
        this.app = app;
    }

    @Override
    public final void onPurchasesUpdated(ArrayList productIds) {
        AdsManager.Companion.getClass();
        // This takes effect at once for this process only. The stored is_vip value is what carries
        // the state across restarts.
        AdsManager.adsEnabled = false;
        Context context = this.app;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "paramContext");
        // The "valderio" preferences are opened once and cached in ShareUtilsKt.preferences for
        // later callers.
        if (ShareUtilsKt.preferences == null) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("valderio", 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            ShareUtilsKt.preferences = sharedPreferences;
        }
        SharedPreferences preferences = ShareUtilsKt.preferences;
        if (preferences == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // apply() writes in the background and reports no result. Nothing here ever sets is_vip
        // back to false.
        preferences.edit().putBoolean("is_vip", true).apply();
    }
}
