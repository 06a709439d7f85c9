package com.android.billingclient.api

/** Stand-in for billing-ktx's PurchasesResult (not served): the result and the purchases. */
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
