package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the VIP status on the IO dispatcher.
 */
internal suspend fun loadVipStatus() {
    withContext(Dispatchers.IO) {
        refreshVipStatus()
    }
}
