package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams (not served): the products of one purchase. */
public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;
    private final boolean isOfferPersonalized;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList, boolean isOfferPersonalized) {
        this.productDetailsParamsList = productDetailsParamsList;
        this.isOfferPersonalized = isOfferPersonalized;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<ProductDetailsParams> getProductDetailsParamsList() {
        return this.productDetailsParamsList;
    }

    public boolean isOfferPersonalized() {
        return this.isOfferPersonalized;
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        private boolean isOfferPersonalized;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public Builder setIsOfferPersonalized(boolean isOfferPersonalized) {
            this.isOfferPersonalized = isOfferPersonalized;
            return this;
        }

        /**
         * Builds even from an empty list here, unlike Play Billing, whose build throws
         * IllegalArgumentException when no product details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(this.productDetailsParamsList, this.isOfferPersonalized);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public ProductDetails getProductDetails() {
            return this.productDetails;
        }

        public String getOfferToken() {
            return this.offerToken;
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * This stub checks nothing, unlike Play Billing, which throws without product details,
             * or without an offer token for subscriptions.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(this.productDetails, this.offerToken);
            }
        }
    }
}
