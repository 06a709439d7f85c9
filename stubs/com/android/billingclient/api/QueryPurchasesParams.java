/*
 * Unlike Play Billing, build() does not throw when no product type was set.
 */
package com.android.billingclient.api;

/** Stand-in for Play Billing's QueryPurchasesParams (not served): the product type asked for. */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return this.productType;
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(this.productType);
        }
    }
}
