/*
 * Shows the remove-ads purchase dialog. On creation it labels the month, year and forever options
 * with prices taken from BillingManager.pendingCallbacks, wires the close and buy buttons to
 * DialogClickListener, and shows a notice if the stored is_vip flag is already set. While the
 * dialog is started it sits in BillingManager.listeners, so a purchase update reaches
 * onPurchasesUpdated, which toasts success and dismisses the dialog; onStop removes it again. Each
 * notice runs as a lazily started GlobalScope coroutine on the main dispatcher.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valderio.downloaderinstag.R;
import clipboard.ToastTask;
import databinding.DialogRemoveAdsBinding;
import delegates.DialogBindingInitializer;
import kotlinx.coroutines.GlobalScope;
import app.share.ShareUtilsKt;

public final class RemoveAdsDialog extends AlertDialog implements PurchaseObserver {

    /**
     * Inflated by DialogBindingInitializer on the first getBinding() call and reused afterwards.
     */
    public final kotlin.Lazy binding$delegate;

    public RemoveAdsDialog(Context context) {
        super(context, 0);
        this.binding$delegate = kotlin.LazyKt.lazy(new DialogBindingInitializer(this, 8));
    }

    @Override
    public final void onPurchasesUpdated(ArrayList purchases) {
        // The purchases list is not inspected, so any update is treated as success.
        Context context = getContext();
        // Show the message from a coroutine on the main dispatcher
        CoroutineContext mainDispatcher = Dispatchers.getMain();
        ToastTask task = new ToastTask(context, "Remove Ads Success.", null);
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext newContext = emptyContext.plus(mainDispatcher);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Main already is a ContinuationInterceptor, so Default is only added to a context lacking
        // one; here the main context is kept as is.
        CoroutineContext coroutineContext = newContext != dispatcher && newContext.get(ContinuationInterceptor.Key) == null ? newContext.plus(dispatcher) : newContext;
        // With LAZY start nothing runs until start() is called on the next line.
        Job coroutine = BuildersKt.launch(GlobalScope.INSTANCE, coroutineContext, CoroutineStart.LAZY, task);
        coroutine.start();
        // The dialog closes without waiting for the notice coroutine.
        dismiss();
    }

    public final DialogRemoveAdsBinding getBinding() {
        return (DialogRemoveAdsBinding) this.binding$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        // Each product block runs only if that product's details are in the map; otherwise the
        // option keeps its layout text.
        HashMap productMap = BillingManager.pendingCallbacks;
        ProductDetails monthDetails = (ProductDetails) productMap.get("vip_month");
        if (monthDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = monthDetails.getSubscriptionOfferDetails();
            ProductDetails.PricingPhases pricingPhases = null;
            // The price comes from the first phase of the first subscription offer. A missing
            // offer or phase turns the label into "null" followed by a newline and the tip.
            ProductDetails.SubscriptionOfferDetails firstOffer = subscriptionOfferDetails != null ? (ProductDetails.SubscriptionOfferDetails) kotlin.collections.CollectionsKt.firstOrNull(subscriptionOfferDetails) : null;
            if (firstOffer != null) {
                pricingPhases = firstOffer.getPricingPhases();
            }
            List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases != null ? pricingPhases.getPricingPhaseList() : null;
            ProductDetails.PricingPhase firstPhase = pricingPhaseList != null ? (ProductDetails.PricingPhase) kotlin.collections.CollectionsKt.firstOrNull(pricingPhaseList) : null;
            getBinding().monthOption.setText((firstPhase != null ? firstPhase.getFormattedPrice() : null) + "\n" + getContext().getString(R.string.vip_product_tips2));
        }
        ProductDetails foreverDetails = (ProductDetails) productMap.get("vip_forever");
        if (foreverDetails != null) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = foreverDetails.getOneTimePurchaseOfferDetails();
            // Forever is a one-time product, so its price comes from the one-time offer details
            // instead of subscription phases.
            getBinding().foreverOption.setText((oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.getFormattedPrice() : null) + "\n" + getContext().getString(R.string.vip_product_tips));
        }
        ProductDetails yearDetails = (ProductDetails) productMap.get("vip_year");
        if (yearDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> yearOffers = yearDetails.getSubscriptionOfferDetails();
            ProductDetails.PricingPhases yearPricingPhases = null;
            ProductDetails.SubscriptionOfferDetails firstYearOffer = yearOffers != null ? (ProductDetails.SubscriptionOfferDetails) kotlin.collections.CollectionsKt.firstOrNull(yearOffers) : null;
            if (firstYearOffer != null) {
                yearPricingPhases = firstYearOffer.getPricingPhases();
            }
            List<ProductDetails.PricingPhase> yearPhaseList = yearPricingPhases != null ? yearPricingPhases.getPricingPhaseList() : null;
            ProductDetails.PricingPhase firstYearPhase = yearPhaseList != null ? (ProductDetails.PricingPhase) kotlin.collections.CollectionsKt.firstOrNull(yearPhaseList) : null;
            getBinding().yearOption.setText((firstYearPhase != null ? firstYearPhase.getFormattedPrice() : null) + "\n" + getContext().getString(R.string.vip_product_tips3));
        }
        // Mode 0 only closes the dialog, while mode 1 starts a purchase of the checked option.
        getBinding().closeButton.setOnClickListener(new DialogClickListener(this, 0));
        getBinding().buyButton.setOnClickListener(new DialogClickListener(this, 1));
        Context context = getContext();
        if (context != null) {
            // The preferences are opened once through the helper and cached in ShareUtilsKt for
            // later callers.
            if (ShareUtilsKt.sharedPreferences == null) {
                ShareUtilsKt.sharedPreferences = checks.Preconditions.sharedPreferences(0, context, "valderio", "getSharedPreferences(...)");
            }
            SharedPreferences sharedPreferences = ShareUtilsKt.sharedPreferences;
            if (sharedPreferences == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // A stored is_vip flag only triggers a notice; the dialog stays open and the buy
            // button still works.
            if (sharedPreferences.getBoolean("is_vip", false)) {
                Context dialogContext = getContext();
                // Show the message from a coroutine on the main dispatcher
                CoroutineContext mainDispatcher = Dispatchers.getMain();
                ToastTask task = new ToastTask(dialogContext, "You had removed ads", null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                CoroutineContext newContext = emptyContext.plus(mainDispatcher);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                CoroutineContext coroutineContext = newContext != dispatcher && newContext.get(ContinuationInterceptor.Key) == null ? newContext.plus(dispatcher) : newContext;
                Job coroutine = BuildersKt.launch(GlobalScope.INSTANCE, coroutineContext, CoroutineStart.LAZY, task);
                coroutine.start();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The contains check keeps the dialog from being registered twice when onStart runs again.
        if (!BillingManager.listeners.contains(this)) {
            BillingManager.listeners.add(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering on stop means a hidden dialog no longer receives purchase updates.
        if (BillingManager.listeners.contains(this)) {
            BillingManager.listeners.remove(this);
        }
    }
}
