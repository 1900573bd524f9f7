package com.selbenor.android.sdk.internal

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutItem
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.checkout.ui.api.launchCheckoutAsync
import com.selbenor.android.sdk.checkout.ui.api.presentCheckout
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.SelbenorCheckoutUi

/** What comes after Pay and at close, on the checkout as the SDK launches it, driven by the user's taps. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CheckoutResultTest {
    @get:Rule val servers = SelbenorServers()
    /**
     * Lazy, so the activity is built inside the test after the servers rule has started, not when
     * the test class is constructed.
     */
    private val app: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private lateinit var activity: CheckoutActivity
    private lateinit var viewModel: PaymentViewModel
    private lateinit var ui: SelbenorCheckoutUi

    /** Starts the activity the SDK asked for and waits for its payment methods. */
    private fun openStartedCheckout() {
        // nextStartedActivity is consumed on read, so each launch can be opened only once.
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        viewModel = ViewModelProvider.create(activity)[PaymentViewModel::class]
        ui = SelbenorCheckoutUi(activity, activity.composeScene!!, viewModel)
        val end = System.currentTimeMillis() + 10_000
        // Waits for a selected method rather than just a loaded list, since payByCard types
        // straight into the card form.
        while (viewModel.uiState.value.selectedPaymentMethod == null && System.currentTimeMillis() < end) ui.settle(100)
        ui.settle()
    }

    private fun presentNewOrder(): String {
        val orderId = servers.newOrder().id
        runBlocking { servers.selbenor.presentCheckout(app, orderId) }
        openStartedCheckout()
        return orderId
    }

    /**
     * Steps are split on spaces, so a label cannot contain one; "Card_number" stays a single
     * token.
     */
    private fun payByCard(number: String) {
        ui.call("ui.type Email ann@example.com".split(" "))
        ui.call("ui.type Card_number $number".split(" "))
        // Bare digits, shown in the field as 12/30.
        ui.call("ui.type MM/YY 1230".split(" "))
        ui.call("ui.type CVC 123".split(" "))
        // Settles 1.5 s after typing so the form's state catches up before Pay is tapped.
        ui.settle(1500)
        ui.call("ui.tap Pay $".split(" "))
    }

    /**
     * Checks before each 200 ms settle and fails with the current paymentState once the deadline
     * passes.
     */
    private fun settleUntil(what: String, seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out waiting for $what: ${viewModel.uiState.value.paymentState}", System.currentTimeMillis() < end)
            ui.settle(200)
        }
    }

    @Test
    fun pendingPaymentIsPolledUntilTheServerSaysPaidThenTheCheckoutReturnsTheOrder() {
        val orderId = presentNewOrder()
        payByCard("4111111111111111")
        settleUntil("processing", 10) { viewModel.uiState.value.paymentState == ProcessingState }
        // the server keeps it pending past a poll: still processing, the checkout stays open
        ui.settle(12_000)
        assertEquals(ProcessingState, viewModel.uiState.value.paymentState)
        assertTrue(!activity.isFinishing)
        // Only after the server marks the order paid may the checkout finish. Up to 30 s is
        // allowed because the change is seen on a later poll.
        servers.payments.markPaid(orderId)
        settleUntil("the paid order's result", 30) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A paid checkout finishes with RESULT_OK and the order id in the "order_id" extra.
        assertEquals(orderId, shadowOf(activity).resultIntent.getStringExtra("order_id"))
    }

    @Test
    fun declinedCardRetriesFromTheFailureScreenAndACountryConflictChangesTheOrder() {
        val orderId = presentNewOrder()
        payByCard("4000000000000002")
        settleUntil("the decline") { viewModel.uiState.value.paymentState is Error }
        // The decline reaches the state as a BillingError carrying the server's code.
        assertEquals(2005, ((viewModel.uiState.value.paymentState as Error).domainError as BillingError).code)
        ui.call("ui.tap Try another method".split(" "))
        // Retrying goes straight back to the form, so the card number can be changed without
        // reopening the checkout.
        assertEquals(FormState, viewModel.uiState.value.paymentState)
        // a card payable only from Brazil: the form says so, Pay waits, the offered change updates the order
        ui.call("ui.type Card_number 4551820000000006".split(" "))
        settleUntil("the conflict") { viewModel.uiState.value.shouldShowCountryConflictWarning }
        assertEquals("BR", viewModel.uiState.value.conflictResolutionCountryCode)
        ui.call("ui.tap Set country to Brazil".split(" "))
        settleUntil("the order in Brazil") { viewModel.uiState.value.orderState.order?.country == "BR" }
        // Checked on the server too, so the change is known to be more than a UI update.
        assertEquals("BR", runBlocking { servers.selbenor.orders.get(orderId) }.valueOrNull!!.country)
        settleUntil("the conflict resolved") { !viewModel.uiState.value.shouldShowCountryConflictWarning }
        // Pay is tapped only after the warning clears.
        ui.call("ui.tap Pay $".split(" "))
        settleUntil("processing in Brazil") { viewModel.uiState.value.paymentState == ProcessingState }
    }

    @Test
    fun launchHandsTheCallerTheOrderAndClosingReturnsCanceled() {
        var launched: CheckoutLaunchResult? = null
        // launchCheckoutAsync is deprecated but still supported here.
        @Suppress("DEPRECATION")
        servers.selbenor.launchCheckoutAsync(app, CheckoutParams(items = listOf(CheckoutItem(sku = "sword")), playerId = "p1")) { launched = it }
        val end = System.currentTimeMillis() + 10_000
        // The launch callback is posted to the main looper, so the looper is idled until it
        // arrives.
        while (launched == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("$launched", launched is CheckoutLaunchResult.Success)
        openStartedCheckout()
        assertEquals((launched as CheckoutLaunchResult.Success).orderId, viewModel.uiState.value.orderState.order?.id)
        viewModel.closeCheckout()
        settleUntil("the close", 5) { activity.isFinishing }
        // Closing without paying finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
