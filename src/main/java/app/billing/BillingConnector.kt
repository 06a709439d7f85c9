/*
 * Waits five seconds, then starts the connection on BillingManager's shared billing client; the
 * setup-finished and disconnected callbacks take no action.
 */
package app.billing

import kotlinx.coroutines.delay

/**
 * Starts the billing connection after a delay.
 */
internal suspend fun connectBilling() {
    delay(5000)
    BillingManager.billingClient.startConnection(object : com.android.billingclient.api.BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
        }

        override fun onBillingSetupFinished(result: com.android.billingclient.api.BillingResult) {
        }
    })
}
