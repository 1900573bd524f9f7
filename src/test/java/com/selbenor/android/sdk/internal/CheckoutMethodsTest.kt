package com.selbenor.android.sdk.internal

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.checkout.ui.api.presentCheckout
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.internal.domain.model.PaymentStatus
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.Other
import com.selbenor.android.sdk.internal.ui.state.PaypalStateIdle
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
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

/** The payment methods of the checkout as presentCheckout opens it, tapped as a user would: tabs, PayPal, Pix, Google Pay. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CheckoutMethodsTest {
    @get:Rule val servers = SelbenorServers("payments-methods.json")
    private lateinit var checkout: CheckoutActivity
    private lateinit var viewModel: PaymentViewModel
    private lateinit var ui: SelbenorCheckoutUi

    /** Opens the checkout of a sword bought from [country], as the app's presentCheckout does. */
    private fun open(country: String) {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        val orderId = runBlocking {
            val id = servers.newOrder().id
            servers.selbenor.orders.update(id, UpdateOrder(country))
            servers.selbenor.presentCheckout(app, id)
            id
        }
        // nextStartedActivity consumes the recorded intent, so each open() needs its own
        // presentCheckout.
        checkout = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        viewModel = ViewModelProvider.create(checkout)[PaymentViewModel::class]
        ui = SelbenorCheckoutUi(checkout, checkout.composeScene!!, viewModel)
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the tabs, then settles 500 ms more so the tabs are drawn
        // before any tap.
        while (viewModel.uiState.value.paymentTabs.isEmpty() && System.currentTimeMillis() < end) ui.settle(100)
        ui.settle(500)
        assertEquals(orderId, viewModel.uiState.value.orderInfo.order?.id)
    }

    private fun tap(text: String) = ui.call(listOf("ui.tap", text))
    private fun type(label: String, text: String) = ui.call(listOf("ui.type", label, text))
    /**
     * Tab names are string resources, compared here as their displayed text.
     */
    private fun tabs() = viewModel.uiState.value.paymentTabs.map { checkout.getString(it.name) }

    @Test
    fun brazilianOrderHasAPixTabAndTheMethodsBeyondTheTabsUnderOther() {
        open("BR")
        // A Brazilian order gets a Pix tab, and methods that do not fit as tabs go under Other.
        assertEquals(listOf("Card", "PayPal", "Pix", "Other"), tabs())
        tap("Other")
        tap("Select payment method")
        tap("Google Pay")
        val state = viewModel.uiState.value
        assertTrue(state.selectedPaymentMethod is GooglePay)
        // Choosing Google Pay under Other makes the selected tab Other wrapping that method, and
        // Other stays last.
        assertEquals(Other(state.selectedPaymentMethod), state.selectedPaymentTab)
        assertEquals(state.selectedPaymentTab, state.paymentTabs.last())
    }

    @Test
    fun payPalApprovalIsStartedForItsOrderAndLeavingItCancelsThePayment() {
        open("US")
        tap("PayPal")
        type("Email", "ann@example.com")
        tap("PayPal#3")
        // The PayPal tap starts exactly one activity, carrying the client id and the payment's
        // system order id.
        val paypal = ui.started.single()
        assertEquals(PaypalActivity::class.java.name, paypal.component?.className)
        assertEquals("game42-paypal-sandbox", paypal.getStringExtra("clientId"))
        assertEquals(viewModel.uiState.value.payment?.paymentSystemOrderId, paypal.getStringExtra("orderId"))

        // Delivers a cancel as if PaypalActivity had returned, then settles 1.5 s for the cancel
        // to reach the server and state.
        shadowOf(checkout).receiveResult(paypal, Activity.RESULT_CANCELED, null)
        ui.settle(1500)
        // Leaving PayPal marks the payment cancelled, returns to the form and resets the PayPal
        // state to idle.
        assertEquals(PaymentStatus.CANCELLED, viewModel.uiState.value.payment?.status)
        assertEquals(FormState, viewModel.uiState.value.paymentState)
        assertEquals(PaypalStateIdle, viewModel.paypalState.value)
    }

    @Test
    fun pixPayOpensItsPaymentPageInTheInAppBrowser() {
        open("BR")
        tap("Pix")
        type("Email", "ana@example.com")
        type("First name", "Ana")
        type("Last name", "Souza")
        tap("Document type")
        tap("CPF")
        type("Document number", "52998224725")
        // Typed as bare digits.
        type("Date of birth", "15031990")
        tap("Pay $4.99")
        val customTab = ui.started.last()
        assertEquals(Intent.ACTION_VIEW, customTab.action)
        // The payment page is served by the payments server, not by the checkout URL.
        assertTrue(customTab.dataString, customTab.dataString!!.startsWith("${servers.payments.url}pay/"))
    }

    @Test
    fun googlePayTabLeadsToTheWebCheckout() {
        open("US")
        tap("Google Pay")
        tap("Pay with Google Pay")
        val browser = ui.started.single()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The Google Pay tab opens the order's own checkoutUrl in a browser.
        assertEquals(viewModel.uiState.value.orderInfo.order?.checkoutUrl, browser.dataString)
    }
}
