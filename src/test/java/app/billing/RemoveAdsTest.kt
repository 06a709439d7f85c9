/*
 * Each test starts the real main screen from the launcher through AppHarness, with no server and
 * no login, and checks the dialog's labels, the latest toast, AdsManager.adsEnabled and the stored
 * is_vip flag. openFromMenu and buy wrap the menu click and the purchase, and idle the main looper
 * so dialogs and toasts exist before the asserts. A purchase goes through only from
 * BillingClient.pendingPurchases, which reset() empties before each test, so a test that queues
 * nothing sees the flow end unpaid.
 */
package app.billing

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import app.AppHarness
import app.feed.DownloadFragment
import app.insta.Instagram2025Parser
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valderio.admob.AdsManager
import com.valderio.downloaderinstag.R
import com.valderio.downloaderinstag.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.Prefs

/**
 * The remove-ads dialog as the main screen opens it (the download page's menu, the drawer), its
 * three products from the billing stand-in, and a purchase: unpaid as the stand-in answers, paid
 * only when this test queues a purchase (BillingClient.pendingPurchases).
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest : AppHarness() {
    /**
     * Reads the flag from the "valderio" preferences file, not from AdsManager, so the test checks
     * what was persisted; it is false when the key was never written.
     */
    private fun isVip(main: MainActivity) = main.getSharedPreferences("valderio", Context.MODE_PRIVATE).getBoolean("is_vip", false)

    /**
     * idle() lets the click's handler build and show the dialog, so getLatestDialog returns the
     * one this click opened; the cast fails the test if it is not a RemoveAdsDialog.
     */
    private fun openFromMenu(main: MainActivity): RemoveAdsDialog {
        shadowOf(main).clickMenuItem(R.id.action_remove_ads)
        idle()
        return ShadowDialog.getLatestDialog() as RemoveAdsDialog
    }

    /**
     * The option is picked by its radio button id; idle() runs what the purchase posted to the
     * main looper, so the caller's asserts see the settled result.
     */
    private fun buy(dialog: RemoveAdsDialog, option: Int) {
        dialog.binding.productGroup.check(option)
        dialog.binding.buyButton.performClick()
        idle()
    }

    @Test
    fun menuOpensTheDialogWithThreeProductsAndAnUnpaidPurchaseGrantsNothing() {
        val main = launch()!!.get()
        val dialog = openFromMenu(main)
        assertTrue(dialog.isShowing)
        assertEquals("$1.99\nEvery month", dialog.binding.monthOption.text.toString())
        assertEquals("$9.99\nEvery year", dialog.binding.yearOption.text.toString())
        assertEquals("$19.99\nLifetime, one payment", dialog.binding.foreverOption.text.toString())

        buy(dialog, R.id.rb_vip_product_year)
        // The stand-in cancels the flow: the dialog stays, no message, ads on, no VIP.
        assertTrue(dialog.isShowing)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(AdsManager.adsEnabled)
        assertFalse(isVip(main))
    }

    @Test
    fun drawerShowsBuyVipADayAfterTheFirstLaunch() {
        val controller = launch()!!
        val item = controller.get().binding.navView.menu.findItem(R.id.drawer_buy_vip)
        assertFalse(item.isVisible)
        // One day back from now meets the one-day limit; the pause and resume let the activity
        // check it again.
        Prefs.firstLaunchTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
        controller.pause().resume()
        assertTrue(item.isVisible)
        controller.get().binding.navView.menu.performIdentifierAction(R.id.drawer_buy_vip, 0)
        idle()
        assertTrue((ShadowDialog.getLatestDialog() as RemoveAdsDialog).isShowing)
    }

    @Test
    fun completedPurchaseTurnsAdsOffAndStoresVip() {
        val controller = launch()!!
        val main = controller.get()
        val dialog = openFromMenu(main)
        // The queued purchase names vip_forever, the product of the radio button bought next.
        BillingClient.pendingPurchases.add(Purchase("{\"productId\":\"vip_forever\",\"purchaseToken\":\"t1\"}", ""))
        buy(dialog, R.id.rb_vip_product_forever)
        assertFalse(dialog.isShowing)
        assertEquals("Remove Ads Success.", ShadowToast.getTextOfLatestToast())
        assertFalse(AdsManager.adsEnabled)
        assertTrue(isVip(main))
        // The download page drops its ad card on its next resume, and the dialog now says so.
        controller.pause().resume()
        val page = main.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        assertEquals(View.GONE, page.binding.adsCard.adView.visibility)
        // Only the toast is checked here; the returned dialog is not used.
        openFromMenu(main)
        assertEquals("You had removed ads", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedConnectionListsNoPricesAndBuysNothing() {
        val main = launch()!!.get()
        // Drops the queued callbacks so none runs on the failed setup, then ends setup with
        // BILLING_UNAVAILABLE, so no product details are loaded.
        BillingManager.pendingCallbacks.clear()
        Instagram2025Parser(0).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build())
        val dialog = openFromMenu(main)
        // Without details an option shows only its plain label, with no price.
        assertEquals("Monthly", dialog.binding.monthOption.text.toString())
        BillingClient.pendingPurchases.add(Purchase("{\"productId\":\"vip_month\",\"purchaseToken\":\"t2\"}", ""))
        buy(dialog, R.id.rb_vip_product_month)
        // No product details: the flow never starts, so even a queued purchase is not completed.
        assertTrue(dialog.isShowing)
        // The queued purchase is still in the list, so nothing took it.
        assertEquals(1, BillingClient.pendingPurchases.size)
        assertFalse(isVip(main))
    }
}
