package com.applovin.impl.sdk.ad;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import app.billing.BillingManager;

/**
 * Stand-in for an R8-merged kind-lambda that the shrunk build placed in AppLovin's package: as
 * the ProductDetailsResponseListener of the subscription (kind 18) and one-time (kind 19) product
 * queries, it keeps each product's details in BillingManager.pendingCallbacks under its id, where
 * RemoveAdsDialog and its buy button look them up.
 */
public final class g_2 implements ProductDetailsResponseListener {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (productDetailsList == null) {
            return;
        }
        for (ProductDetails details : productDetailsList) {
            BillingManager.pendingCallbacks.put(details.getProductId(), details);
        }
    }
}
