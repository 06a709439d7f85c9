/*
 * Builds details from an id, type and formatted price only: a subscription gets one offer, token
 * id plus ":offer", with one phase holding just the price, anything else a one-time offer; Play
 * Billing reads these from Play, with opaque tokens and possibly several offers and phases.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (not served). Only BillingClient builds it: a
 * subscription has one offer with one pricing phase, a one-time product one offer, each with the
 * formatted price.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            PricingPhase phase = new PricingPhase(formattedPrice);
            this.subscriptionOfferDetails = Collections.singletonList(
                    new SubscriptionOfferDetails(productId + ":offer", new PricingPhases(Collections.singletonList(phase))));
            this.oneTimePurchaseOfferDetails = null;
        } else {
            this.subscriptionOfferDetails = null;
            this.oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(formattedPrice);
        }
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductType() {
        return this.productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return this.subscriptionOfferDetails;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return this.oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return this.offerToken;
        }

        public PricingPhases getPricingPhases() {
            return this.pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return this.pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return this.formattedPrice;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return this.formattedPrice;
        }
    }
}
