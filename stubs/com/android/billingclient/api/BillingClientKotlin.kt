@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

// Stand-in for billing-ktx's suspend extensions (not served): they wait for the stand-in
// client's callback.

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { billingResult, purchases ->
        deferred.complete(PurchasesResult(billingResult, purchases))
    }
    return deferred.await()
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { billingResult ->
        deferred.complete(billingResult)
    }
    return deferred.await()
}
