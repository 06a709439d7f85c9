package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;

import g4.G_2;
import g4.l0_2;
import g4.y_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.R;
import clipboard.ToastTask;
import databinding.DialogRemoveAdsBinding;
import delegates.InitLambda;
import k4.o_2;
import app.share.ShareUtilsKt;

/**
 * Offers the three ad-removal products and receives purchase updates only while started.
 */
public final class RemoveAdsDialog extends AlertDialog implements PurchaseObserver {

    public final O3.f binding$delegate;

    public RemoveAdsDialog(Context context) {
        super(context, 0);
        // The binding is created on the first getBinding call, not here.
        this.binding$delegate = new O3.f(new InitLambda(this, 8));
    }

    @Override
    public final void onPurchasesUpdated(ArrayList purchases) {
        // Any update, even an empty list, shows the success message and closes the dialog.
        Context context = getContext();
        // Show the message from a coroutine on the main dispatcher
        Q3.i_2 mainDispatcher = o_2.a;
        ToastTask task = new ToastTask(context, "Remove Ads Success.", null);
        Q3.j_2 emptyContext = Q3.j_2.b;
        // (2 & 1) is 0, so the main dispatcher is passed, not the empty context.
        Q3.i_2 newContext = y_2.g(emptyContext, (2 & 1) != 0 ? emptyContext : mainDispatcher, true);
        m4.d_2 dispatcher = G_2.a;
        Q3.i_2 coroutineContext = newContext != dispatcher && newContext.r(Q3.e.b) == null ? newContext.d(dispatcher) : newContext;
        g4.a_2 coroutine = new l0_2(coroutineContext, true);
        coroutine.O(1, coroutine, task);
        dismiss();
    }

    public final DialogRemoveAdsBinding getBinding() {
        return (DialogRemoveAdsBinding) this.binding$delegate.a();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getBinding here creates the binding before any price text is written.
        setContentView(getBinding().root);
        HashMap productMap = BillingManager.pendingCallbacks;
        // A product missing from the map leaves its option with the layout text.
        ProductDetails monthDetails = (ProductDetails) productMap.get("vip_month");
        if (monthDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = monthDetails.getSubscriptionOfferDetails();
            ProductDetails.PricingPhases pricingPhases = null;
            ProductDetails.SubscriptionOfferDetails firstOffer = subscriptionOfferDetails != null ? (ProductDetails.SubscriptionOfferDetails) P3.i_2.K(subscriptionOfferDetails) : null;
            if (firstOffer != null) {
                pricingPhases = firstOffer.getPricingPhases();
            }
            List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases != null ? pricingPhases.getPricingPhaseList() : null;
            ProductDetails.PricingPhase firstPhase = pricingPhaseList != null ? (ProductDetails.PricingPhase) P3.i_2.K(pricingPhaseList) : null;
            // If the offer, phases or first phase is missing, concatenation yields "null" followed
            // by a newline and the tip.
            getBinding().monthOption.setText((firstPhase != null ? firstPhase.getFormattedPrice() : null) + "\n" + getContext().getString(R.string.vip_product_tips2));
        }
        ProductDetails foreverDetails = (ProductDetails) productMap.get("vip_forever");
        if (foreverDetails != null) {
            // The forever product is priced from its one-time offer, not a subscription phase.
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = foreverDetails.getOneTimePurchaseOfferDetails();
            getBinding().foreverOption.setText((oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.getFormattedPrice() : null) + "\n" + getContext().getString(R.string.vip_product_tips));
        }
        ProductDetails yearDetails = (ProductDetails) productMap.get("vip_year");
        if (yearDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> yearOffers = yearDetails.getSubscriptionOfferDetails();
            ProductDetails.PricingPhases yearPricingPhases = null;
            ProductDetails.SubscriptionOfferDetails firstYearOffer = yearOffers != null ? (ProductDetails.SubscriptionOfferDetails) P3.i_2.K(yearOffers) : null;
            if (firstYearOffer != null) {
                yearPricingPhases = firstYearOffer.getPricingPhases();
            }
            List<ProductDetails.PricingPhase> yearPhaseList = yearPricingPhases != null ? yearPricingPhases.getPricingPhaseList() : null;
            ProductDetails.PricingPhase firstYearPhase = yearPhaseList != null ? (ProductDetails.PricingPhase) P3.i_2.K(yearPhaseList) : null;
            getBinding().yearOption.setText((firstYearPhase != null ? firstYearPhase.getFormattedPrice() : null) + "\n" + getContext().getString(R.string.vip_product_tips3));
        }
        // Mode 0 closes the dialog; mode 1 starts the purchase.
        getBinding().closeButton.setOnClickListener(new DialogClickListener(this, 0));
        getBinding().buyButton.setOnClickListener(new DialogClickListener(this, 1));
        Context context = getContext();
        if (context != null) {
            // Preferences are opened once and cached in ShareUtilsKt for later calls.
            if (ShareUtilsKt.sharedPreferences == null) {
                ShareUtilsKt.sharedPreferences = M.c_2.d(0, context, "valderio", "getSharedPreferences(...)");
            }
            SharedPreferences sharedPreferences = ShareUtilsKt.sharedPreferences;
            if (sharedPreferences == null) {
                Z3.h_2.k("sharedPreferences");
                throw null;
            }
            // Users already marked VIP still see the dialog, with a notice.
            if (sharedPreferences.getBoolean("is_vip", false)) {
                Context dialogContext = getContext();
                // Show the message from a coroutine on the main dispatcher
                Q3.i_2 mainDispatcher = o_2.a;
                ToastTask task = new ToastTask(dialogContext, "You had removed ads", null);
                Q3.j_2 emptyContext = Q3.j_2.b;
                Q3.i_2 newContext = y_2.g(emptyContext, (2 & 1) != 0 ? emptyContext : mainDispatcher, true);
                m4.d_2 dispatcher = G_2.a;
                Q3.i_2 coroutineContext = newContext != dispatcher && newContext.r(Q3.e.b) == null ? newContext.d(dispatcher) : newContext;
                g4.a_2 coroutine = new l0_2(coroutineContext, true);
                coroutine.O(1, coroutine, task);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The check keeps a restarted dialog from being registered twice.
        if (!BillingManager.listeners.contains(this)) {
            BillingManager.listeners.add(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering on stop keeps a hidden dialog from toasting or dismissing on updates.
        if (BillingManager.listeners.contains(this)) {
            BillingManager.listeners.remove(this);
        }
    }
}
