package app.billing

/**
 * Acknowledges a purchase token.
 */
internal suspend fun acknowledgeToken(purchaseToken: String) {
    BillingManager.acknowledgePurchase(purchaseToken)
}
