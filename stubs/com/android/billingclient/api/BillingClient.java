package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (not served). It answers unpaid and sells nothing
 * real: startConnection reports setup finished OK, queries return no purchases, product details
 * are the app's three products (vip_month and vip_year subscriptions, vip_forever one-time) with
 * formatted prices, and launchBillingFlow completes through the app's PurchasesUpdatedListener
 * with USER_CANCELED and no purchase. Callbacks run at once on the calling thread, except the
 * purchase outcome, which (as from Play's purchase screen) is posted to the main thread.
 *
 * Test hook (for tests only; nothing in the app writes it): a test may add Purchase objects to
 * pendingPurchases. The next launchBillingFlow then completes with OK and those purchases, and
 * this client answers them as owned in later purchase queries. It is empty by default, so the
 * purchase check stays in force.
 */
public final class BillingClient {

    /** Purchases the next launchBillingFlow completes with; empty by default (unpaid). */
    public static final List<Purchase> pendingPurchases = new ArrayList<>();

    // The app's products as the stand-in lists them: id, type, formatted price.
    private static final String[][] PRODUCTS = {
            {"vip_month", ProductType.SUBS, "$1.99"},
            {"vip_year", ProductType.SUBS, "$9.99"},
            {"vip_forever", ProductType.INAPP, "$19.99"},
    };

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (String[] known : PRODUCTS) {
                if (known[0].equals(product.getProductId()) && known[1].equals(product.getProductType())) {
                    details.add(new ProductDetails(known[0], known[1], known[2]));
                }
            }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (params.getProductType().equals(typeOf(purchase))) {
                purchases.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    /** No payment sheet: the flow completes at once, cancelled unless a test queued purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> completed;
        synchronized (pendingPurchases) {
            completed = new ArrayList<>(pendingPurchases);
            pendingPurchases.clear();
        }
        if (!completed.isEmpty()) {
            this.owned.addAll(completed);
        }
        // As Play does, the outcome reaches the listener later, on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (completed.isEmpty()) {
                this.listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                this.listener.onPurchasesUpdated(result(BillingResponseCode.OK), completed);
            }
        });
        return result(BillingResponseCode.OK);
    }

    private static String typeOf(Purchase purchase) {
        for (String[] known : PRODUCTS) {
            if (purchase.getProducts().contains(known[0])) {
                return known[1];
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this.listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
