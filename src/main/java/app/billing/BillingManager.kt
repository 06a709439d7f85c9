/*
 * Holds the Play Billing client and observer list, and turns billing results into VIP state.
 * queryVipStatus reads the owned purchases of one product type and stores the answer as an is_vip
 * flag in shared preferences. onPurchasesUpdated receives purchase flows, hands PURCHASED items to
 * each observer as GoogleItem lists, and acknowledges the last purchase on a background coroutine
 * through acknowledgeToken. Failed flows become negative codes passed to notifyResult.
 * billingClient is lateinit, so it must be assigned before any query, connection or
 * acknowledgement.
 */
package app.billing

import app.AppContext
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import prefs.Prefs

/**
 * Play Billing purchase handling and VIP status.
 */
object BillingManager : com.android.billingclient.api.PurchasesUpdatedListener {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException; connectBilling,
     * queryVipStatus and acknowledgePurchase all read it.
     */
    lateinit var billingClient: com.android.billingclient.api.BillingClient
    @JvmField
    val pendingCallbacks = HashMap<String, Any>()
    // Copy-on-write: RemoveAdsDialog removes itself (dismiss, onStop) while onPurchasesUpdated
    // walks the list.
    @JvmField
    val listeners = java.util.concurrent.CopyOnWriteArrayList<PurchaseObserver>()
    
    // Subscription products
    val vipProductParams = QueryProductDetailsParams.newBuilder()
        .setProductList(ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("vip_month")
                    .setProductType("subs")
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("vip_weekly")
                    .setProductType("subs")
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("vip_year")
                    .setProductType("subs")
                    .build()
        ))
        .build()
    
    // One-time product
    val inAppProductParams = QueryProductDetailsParams.newBuilder()
        .setProductList(ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("vip_forever")
                .setProductType("inapp")
                .build()
        ))
        .build()
    
    /**
     * Checks VIP status by querying purchases of the given product type.
     */
    suspend fun queryVipStatus(productType: String): Boolean {
        // queryPurchasesAsync is the suspending billing KTX extension, so the coroutine suspends
        // until Play returns the owned purchases of this type.
        val result = billingClient.queryPurchasesAsync(
            com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()
        )
        
        return if (result.billingResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
            // A PENDING purchase does not count and one PURCHASED entry is enough: [PENDING,
            // PURCHASED] gives true, an empty list gives false.
            val hasPurchases = result.purchasesList.any { purchase ->
                purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
            }
            // Save VIP status to SharedPreferences
            val context = AppContext.getContext()
            // The preferences object is created lazily from the "valderio" file in private mode
            // (0), so the !! below sees it set.
            if (Prefs.sharedPreferences == null) {
                Prefs.sharedPreferences = context.getSharedPreferences("valderio", 0)
            }
            val sharedPref = Prefs.sharedPreferences!!
            with(sharedPref.edit()) {
                putBoolean("is_vip", hasPurchases)
                apply()
            }
            hasPurchases
        } else {
            // A non-OK response returns false without writing, so the previously stored is_vip
            // value stays as it was.
            false
        }
    }
    
    /**
     * Acknowledges a purchase transaction.
     */
    suspend fun acknowledgePurchase(transactionId: String): Boolean {
        // The argument is used as the purchase token; the call reports success only when Play
        // answers OK.
        val params = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(transactionId)
            .build()
        
        val result = billingClient.acknowledgePurchase(params)
        
        return result.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK
    }
    
    /**
     * Result codes: -1 error or cancel, -3 already owned. Listeners do not react to them.
     */
    @JvmStatic
    fun notifyResult(code: Int) {
        listeners.forEach { listener ->
        }
    }
    
    /**
     * Purchases update listener callback.
     * Hands purchased items to the listeners and acknowledges the last purchase.
     */
    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.BillingResult, purchases: List<com.android.billingclient.api.Purchase>?) {
        // Only an OK result with a non-null list delivers purchases; every other outcome is turned
        // into a code for notifyResult.
        if (billingResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && purchases != null) {
            // Keep purchases in PURCHASED state
            val purchasesToAcknowledge = purchases.filter { purchase ->
                purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
            }
            
            // Hand purchased items to every listener
            listeners.forEach { listener ->
                if (purchasesToAcknowledge.isNotEmpty()) {
                    // Purchases with no product id are dropped, and only the first product id is
                    // kept, so products [a, b] become GoogleItem(a, token).
                    val items = purchasesToAcknowledge.filter { !it.products.isEmpty() }
                        .map { purchase ->
                            GoogleItem(purchase.products[0], purchase.purchaseToken)
                        }
                    // Each listener gets its own ArrayList copy, so changes one listener makes to
                    // its list do not reach the others.
                    listener.onPurchasesUpdated(ArrayList(items))
                }
            }
            
            // Acknowledge the last purchase in the background
            purchases.lastOrNull()?.purchaseToken?.let { token ->
                GlobalScope.launch(Dispatchers.IO) {
                    // The token comes from the last entry of the full purchases list, not the
                    // PURCHASED-filtered one; the launch is tied to no lifecycle.
                    acknowledgeToken(token)
                }
            }
        } else if (billingResult.responseCode == 1 /* USER_CANCELED */) {
            // Response code 1 is USER_CANCELED and is reported as -1, the same code as the general
            // failure branch.
            notifyResult(-1)
        } else if (billingResult.responseCode == 7 /* ITEM_ALREADY_OWNED */) {
            // Code 7 is ITEM_ALREADY_OWNED, the only response mapped to -3.
            notifyResult(-3)
        } else {
            notifyResult(-1)
        }
    }
    
}
