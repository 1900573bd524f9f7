package com.selbenor.android.sdk.checkout.ui.unity.api

import android.app.Activity
import android.os.Looper
import com.selbenor.android.sdk.internal.CheckoutActivity
import java.io.File
import kotlinx.serialization.SerializationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selbenor.store.StoreServer

/** The Unity bridge as Unity drives it: JSON in, the listener's onSuccess/onError out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SelbenorUnityTest {
    private lateinit var store: StoreServer
    private lateinit var activity: Activity
    private lateinit var bridge: SelbenorUnity
    private val answers = mutableListOf<String>()

    @Before
    fun setUp() {
        store = StoreServer(File("examples/selbenor/catalog.json"))
        // Points the SDK at the local store server; it is set before the bridge is built in the
        // lines below.
        System.setProperty("selbenor.api.url", store.url)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        bridge = SelbenorUnity(activity, """{"apiKey":"sk_test","instanceName":"unity"}""")
        bridge.addCheckoutResultListener(object : CheckoutResultListener {
            override fun onSuccess(orderId: String) { answers += "success $orderId" }
            override fun onError(errorJson: String) { answers += errorJson }
        })
    }

    @After
    fun tearDown() {
        // The bridge is disposed while the store is still up, and the property is cleared so it
        // does not reach tests that run later in the same JVM.
        bridge.dispose()
        store.close()
        System.clearProperty("selbenor.api.url")
    }

    /**
     * Runs the call, then pumps the main looper until an answer arrives or 10 seconds pass.
     * single() fails on no answer or on more than one, so a timeout fails the test here instead of
     * hanging it.
     */
    private fun answer(call: () -> Unit): String {
        answers.clear()
        call()
        val end = System.currentTimeMillis() + 10_000
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            // Robolectric's main looper is paused, so listener callbacks posted to it run only
            // when it is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return answers.single()
    }

    @Test
    fun malformedConfigJsonThrows() {
        // The JSON lacks its closing brace.
        assertThrows(SerializationException::class.java) { SelbenorUnity(activity, """{"apiKey":"sk_test"""") }
    }

    @Test
    fun startCheckoutOpensCheckoutAndPresentCheckoutReopensIt() {
        bridge.setPlayerId("p1")
        val started = answer { bridge.startCheckout(activity, """{"items":[{"sku":"sword","quantity":2}]}""") }
        assertTrue(started, started.startsWith("success "))
        assertEquals(CheckoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val orderId = started.removePrefix("success ")
        // Presenting the same order again answers with the same success string.
        assertEquals(started, answer { bridge.presentCheckout(activity, orderId) })
        assertEquals(CheckoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun blankOrderIdIsBadRequest() {
        assertEquals("""{"type":"bad_request","debugMessage":"Order ID cannot be blank"}""", answer { bridge.presentCheckout(activity, " ") })
    }

    @Test
    fun startCheckoutWithoutPlayerIdIsPlayerIdNotSet() {
        val error = answer { bridge.startCheckout(activity, """{"items":[{"sku":"sword"}]}""") }
        assertEquals("""{"type":"player_id_not_set","debugMessage":"Player ID not set. Call Selbenor.setPlayerId() first."}""", error)
    }

    @Test
    fun disposedBridgeAnswersNotInitialized() {
        bridge.dispose()
        val error = answer { bridge.startCheckout(activity, """{"items":[{"sku":"sword"}],"playerId":"p1"}""") }
        assertEquals("""{"type":"unknown","debugMessage":"Selbenor instance is not initialized"}""", error)
        // After dispose, setPlayerId throws instead of answering through the listener.
        assertThrows(IllegalArgumentException::class.java) { bridge.setPlayerId("p1") }
    }
}
