/*
 * Handles the two buttons of RemoveAdsDialog. Mode 0 dismisses the dialog. Any other mode maps the
 * checked radio button to a product id, looks up that product's details in
 * BillingManager.pendingCallbacks, and launches a Play Billing purchase flow from the current
 * activity. Subscription products get the first offer's token attached. A missing map entry
 * returns silently, while a null entry or any throwable reports BillingManager.notifyResult(-4); a
 * launch attempt reports nothing here.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.List;

import com.valderio.downloaderinstag.R;
import clipboard.ActivityTracker;
import result.Failure;

public final class DialogClickListener implements View.OnClickListener {

    // 0 closes the dialog, any other value starts the purchase of the selected product
    public final int mode;
    public final RemoveAdsDialog dialog;

    public DialogClickListener(RemoveAdsDialog removeAdsDialog, int mode) {
        this.mode = mode;
        this.dialog = removeAdsDialog;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsDialog removeAdsDialog = this.dialog;
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(removeAdsDialog, "this$0");
                removeAdsDialog.dismiss();
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(removeAdsDialog, "this$0");
                // Without a tracked foreground activity no flow can be launched, so the click is
                // ignored.
                Activity activity = (Activity) ActivityTracker.currentActivity.get();
                if (activity == null) {
                    return;
                }
                int checkedRadioButtonId = removeAdsDialog.getBinding().productGroup.getCheckedRadioButtonId();
                // Defaults to the monthly product and only the forever and year buttons override
                // it, so any other checked id keeps vip_month, including -1 when nothing is
                // checked.
                String productId = "vip_month";
                if (checkedRadioButtonId != R.id.rb_vip_product_month) {
                    if (checkedRadioButtonId == R.id.rb_vip_product_forever) {
                        productId = "vip_forever";
                    } else if (checkedRadioButtonId == R.id.rb_vip_product_year) {
                        productId = "vip_year";
                    }
                }
                HashMap productMap = BillingManager.pendingCallbacks;
                // A product whose details were never put into the map is skipped without any
                // result notification.
                if (!productMap.containsKey(productId)) {
                    return;
                }
                Object result;
                try {
                    ProductDetails productDetails = (ProductDetails) productMap.get(productId);
                    result = kotlin.Unit.INSTANCE;
                    Object launched = null;
                    // A key mapped to null leaves launched as null, which is reported as -4 below.
                    if (productDetails != null) {
                        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
                        // Only subscriptions get an offer token; one-time products are built from
                        // the details alone.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(productDetails.getProductType(), BillingClient.ProductType.SUBS)) {
                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                            // Stays "-1" when there are no offers, the list is empty, or the first
                            // offer's token is null or empty.
                            String token = "-1";
                            if (subscriptionOfferDetails != null) {
                                ProductDetails.SubscriptionOfferDetails firstOffer = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.CollectionsKt.firstOrNull(subscriptionOfferDetails);
                                if (firstOffer != null) {
                                    String offerToken = firstOffer.getOfferToken();
                                    if (offerToken != null) {
                                        if (offerToken.length() > 0) {
                                            token = offerToken;
                                        }
                                    }
                                }
                            }
                            paramsBuilder.setOfferToken(token);
                        }
                        List paramsList = kotlin.collections.CollectionsKt.listOf(paramsBuilder.build());
                        // The flow carries exactly one product and is marked as a personalized
                        // offer.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).setIsOfferPersonalized(true).build();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flowParams, "build(...)");
                        BillingClient billingClient = BillingManager.billingClient;
                        if (billingClient == null) {
                            // throwUninitializedPropertyAccessException throws, and the catch below
                            // turns that into a failure result.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(billingResult, "launchBillingFlow(...)");
                        billingResult.getResponseCode();
                        // Records that a launch was attempted, so the null check below sends no
                        // -4.
                        launched = result;
                    }
                    if (launched == null) {
                        BillingManager.notifyResult(-4);
                    }
                } catch (Throwable throwable) {
                    // Any throwable from building the params or launching, such as a
                    // ClassCastException from the map value, becomes a failure value here.
                    result = app.download.DownloadHelper.createFailure(throwable);
                }
                // result is either Unit from the try or the failure built from a caught
                // throwable; a failure also sends -4.
                if (Failure.exceptionOrNull(result) != null) {
                    BillingManager.notifyResult(-4);
                }
                return;
        }
    }
}
