/*
 * Callback that RemoveAdsDialog implements to be told when purchases update.
 */
package app.billing;

import java.util.ArrayList;

public interface PurchaseObserver {
    void onPurchasesUpdated(ArrayList purchases);
}
