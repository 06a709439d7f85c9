package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (not served), read from the purchase JSON as the real one
 * is: "productIds" (or "productId"), "purchaseToken" (or "token") and "purchaseState", where 4 is
 * pending and any other value purchased. The app never builds one; only a test does (see
 * BillingClient.pendingPurchases).
 */
public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = this.parsedJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (this.parsedJson.has("productId")) {
            products.add(this.parsedJson.optString("productId"));
        }
        return products;
    }

    public String getPurchaseToken() {
        return this.parsedJson.optString("token", this.parsedJson.optString("purchaseToken"));
    }

    public int getPurchaseState() {
        return this.parsedJson.optInt("purchaseState", 1) != 4 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public String getOriginalJson() {
        return this.originalJson;
    }

    public String getSignature() {
        return this.signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + this.originalJson;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
