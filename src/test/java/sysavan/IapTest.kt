package sysavan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.vending.billing.InAppBillingServiceStandIn
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGameIAP
import kr.co.sysavan.clover.CloverIAP
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler
import kr.co.sysavan.ssiap.GoogleStoreForComico
import kr.co.sysavan.ssiap.PurchaseManager
import kr.co.sysavan.ssiap.StoreImplUtil
import kr.co.sysavan.ssiap.db.DBForGoogleV3
import kr.co.sysavan.ssiap.googlemarketv3.Consts
import kr.co.sysavan.ssiap.googlemarketv3.IabHelper
import kr.co.sysavan.ssiap.googlemarketv3.IabResult
import kr.co.sysavan.ssiap.googlemarketv3.Purchase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.NativeEngine
import start.SysavanIap

/** In-app purchase as the engine (SSGameIAP) and Unity (CloverIAP) use it, against the Play Store stand-in. */
@RunWith(RobolectricTestRunner::class)
class IapTest : SysavanTest() {
    private lateinit var store: InAppBillingServiceStandIn

    @Before
    fun playStore() {
        store = SysavanIap.playStore()
        // Prices come in micros: 1,200,000,000 is 1200 KRW and 4,990,000 is 4.99 USD.
        store.setProducts("""{"gem_100":{"title":"100 Gems","price_amount_micros":1200000000,"price_currency_code":"KRW"},""" +
            """"no_ads":{"title":"Remove Ads","price_amount_micros":4990000,"price_currency_code":"USD"}}""")
    }

    private fun initGoogle() = SysavanIap.initializeSSGameIAPForGoogle(KEY)

    /** Runs the main looper and the device until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // The wait gives up after 10 seconds, and the assert below then fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The looper alone does not move the store side, so it is stepped too.
            SysavanIap.step()
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /**
     * Other threads add to this list, so it is read under its own lock.
     */
    private fun natives(method: String) = synchronized(NativeEngine.calls) { NativeEngine.calls.filter { it.startsWith("SSGameIAP.$method(") } }

    private fun unity(method: String) = synchronized(UnityPlayer.sentMessages) {
        UnityPlayer.sentMessages.filter { it[1] == method }.map { JSONObject(it[2]) }
    }

    private fun purchaseGems(): String {
        SSGameIAP.purchaseItem("gem_100", "100 Gems", "1200", 1)
        runUntil { natives("SSGameIAP_PurchaseProductResult").isNotEmpty() }
        // single() fails the test if one purchase is reported more than once.
        return natives("SSGameIAP_PurchaseProductResult").single()
    }

    @Test
    fun productNamesAndPricesComeFromTheStore() {
        initGoogle()
        SSGameIAP.requestProducts("""["gem_100","no_ads","not_on_sale"]""")
        // not_on_sale is not offered by the store, so only two results ever come.
        runUntil { natives("SSGameIAP_ProductInfoResult").size == 2 }
        // The readable price carries the currency sign. The plain amount keeps two decimals:
        // 1,200,000,000 micros gives 1200.00.
        assertEquals(setOf("SSGameIAP.SSGameIAP_ProductInfoResult(gem_100, 100 Gems, ₩1,200.00, 1200.00, KRW, US)",
            "SSGameIAP.SSGameIAP_ProductInfoResult(no_ads, Remove Ads, $4.99, 4.99, USD, US)"),
            natives("SSGameIAP_ProductInfoResult").toSet())
    }

    @Test
    fun anUnpaidPurchaseFailsAndLeavesNoReceipt() {
        initGoogle()
        // An unpaid purchase reports 3, while leaving the purchase screen reports 0.
        assertEquals("SSGameIAP.SSGameIAP_PurchaseProductResult(gem_100, 3)", purchaseGems())
        // A failed purchase leaves the validation JSON empty.
        assertEquals("", SSGameIAP.getPurchaseValidationJson())
        assertTrue(PurchaseManager.inst().unconsumedPurchaseItem.isEmpty())
    }

    @Test
    fun restoreWithoutPurchasesReportsNone() {
        initGoogle()
        SSGameIAP.restoreNonConsumableItems()
        runUntil { natives("SSGameIAP_RestoreProductResult").isNotEmpty() }
        // An empty restore reports 2, whereas a restore whose signatures fail reports 3.
        assertEquals(listOf("SSGameIAP.SSGameIAP_RestoreProductResult([], 2)"), natives("SSGameIAP_RestoreProductResult"))
    }

    @Test
    fun cloverIAPAnswersUnityWithJson() {
        val clover = CloverIAP.sharedInstance()
        // freshGame does not reset CloverIAP, so its helper is disposed here to start unbound.
        clover.disposeHelper()
        clover.setUnityCBHandler(SSUnityCBHandler())
        clover.setUnityListener("IAP")
        SysavanIap.cloverInit(KEY)
        SysavanIap.cloverBindIAPService()
        clover.requestProducts("""["gem_100","no_ads"]""")
        runUntil { unity("OnProductInfoResult").size == 2 }
        val gems = unity("OnProductInfoResult").first { it.getString("productId") == "gem_100" }
        // Unlike SSGameIAP, the readable price has no currency sign, and the value price has one
        // decimal.
        assertEquals(listOf("100 Gems", "1,200.00", "1200.0", "KRW"),
            listOf(gems.getString("title"), gems.getString("readablePrice"), gems.getString("valuePrice"), gems.getString("currencyCode")))
        clover.purchaseItem("no_ads", "order-1")
        runUntil { unity("OnPurchaseProductResult").isNotEmpty() }
        val result = unity("OnPurchaseProductResult").single()
        assertEquals(listOf("no_ads", 0, ""), listOf(result.getString("productId"), result.getInt("purchaseType"), result.getString("receipt")))
    }

    @Test
    fun theComicoStoreClassRunsTheSamePurchase() {
        // The store class is named in the app's meta-data and found through StoreImplUtil.
        SysavanIap.appMetaData(StoreImplUtil.META_UNIFIED_STORE_CLASS, GoogleStoreForComico::class.java.name)
        assertEquals(GoogleStoreForComico::class.java, StoreImplUtil.getUnifiedStoreClass(app))
        initGoogle()
        assertEquals("SSGameIAP.SSGameIAP_PurchaseProductResult(gem_100, 3)", purchaseGems())
    }

    @Test
    fun leavingThePurchaseScreenIsACancelNotAFailure() {
        initGoogle()
        // The store then answers as if the user backed out of the purchase screen.
        SysavanIap.userLeavesPurchaseScreen = true
        assertEquals("SSGameIAP.SSGameIAP_PurchaseProductResult(gem_100, 0)", purchaseGems())
    }

    @Test
    fun purchasesWhoseSignatureDoesNotVerifyAreRefused() {
        // These are 256 fixed bytes in well-formed Base64, signed by no key, so verification must
        // fail.
        val bogus = android.util.Base64.encodeToString(ByteArray(256) { it.toByte() }, android.util.Base64.NO_WRAP)
        // The record is kept by the store, so both the restore and the purchase answer below carry
        // this signature.
        val data = store.recordPurchase(app.packageName, "gem_100", "", bogus)

        // restoring: the store's purchase list is refused, nothing is recorded
        initGoogle()
        SSGameIAP.restoreNonConsumableItems()
        runUntil { natives("SSGameIAP_RestoreProductResult").isNotEmpty() }
        assertEquals(listOf("SSGameIAP.SSGameIAP_RestoreProductResult([], 3)"), natives("SSGameIAP_RestoreProductResult"))
        // A refused restore must record no purchased ids.
        assertTrue(PurchaseManager.inst().purchasedStoreItemIds.isEmpty())

        // a purchase screen's answer with that signature
        val helper = IabHelper(app, KEY, null)
        var setup: IabResult? = null
        helper.startSetup { setup = it }
        runUntil { setup != null }
        var result: IabResult? = null
        // The purchase starts non-null, so the assertNull below shows the listener set it to null.
        var purchase: Purchase? = Purchase("inapp", "{}", "")
        // The helper is given request code 7 here and again in handleActivityResult below.
        helper.launchPurchaseFlow(UnityPlayer.currentActivity, "no_ads", 7, { r, p -> result = r; purchase = p }, "payload")
        val answer = Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", bogus)
        // A true result means the helper took the answer as its own.
        assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, answer))
        assertEquals(IabHelper.IABHELPER_VERIFICATION_FAILED, result!!.response)
        assertNull(purchase)
    }

    @Test
    fun pendingPurchaseRecordsAreKeptUntilDeleted() {
        initGoogle()
        val pm = PurchaseManager.inst()
        // A SINGLE_PERMANENCY_ITEM is never offered for consumption, so o2 stays out of the
        // unconsumed list.
        pm.registerStoreItem(PurchaseManager.StoreItem("no_ads", "no_ads", "Remove Ads", "4.99", PurchaseManager.StoreItemType.SINGLE_PERMANENCY_ITEM))
        val db = pm.database as DBForGoogleV3
        db.updatePurchase("o1", "gem_100", Consts.PurchaseState.PURCHASED, 1, "p", "{}", "s")
        db.updatePurchase("o2", "no_ads", Consts.PurchaseState.PURCHASED, 2, "p", "{}", "s")
        db.updatePurchase("o3", "gem_100", Consts.PurchaseState.REFUNDED, 3, "p", "{}", "s")
        // An order inserted without an update still counts as unconsumed (o4).
        db.insertOrder("o4", "gem_100", Consts.PurchaseState.PURCHASED, 4, "p")

        // a permanent item is never handed out to be consumed; a refunded order is no purchase
        assertEquals(listOf("gem_100/o1", "gem_100/o4"), pm.unconsumedPurchaseItem.map { it.toString() })
        pm.loadPurchasedItemList()
        // Each id is listed once, even though gem_100 has three orders.
        assertEquals(listOf("gem_100", "no_ads"), pm.purchasedStoreItemIds.toList())

        db.deletePurchase("o1", "gem_100")
        assertEquals(listOf("gem_100/o4"), pm.unconsumedPurchaseItem.map { it.toString() })
        db.deleteAll()
        // The purchased ids are loaded into memory, so they are reloaded to reflect the emptied
        // table.
        pm.loadPurchasedItemList()
        assertTrue(pm.purchasedStoreItemIds.isEmpty())
    }

    companion object {
        /** A game's public key for these tests: the public key of a CA certificate, whose private half nobody here has. */
        const val KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsBCSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7PT19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQAB"
    }
}
