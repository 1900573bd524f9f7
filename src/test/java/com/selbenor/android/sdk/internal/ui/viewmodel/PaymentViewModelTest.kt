package com.selbenor.android.sdk.internal.ui.viewmodel

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.CreateOrderItem
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The checkout view model as the factory builds it, against the store and payment API stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    @get:Rule val servers = SelbenorServers()
    private lateinit var viewModel: PaymentViewModel
    private lateinit var orderId: String

    @Before
    fun setUp() {
        val order = runBlocking {
            servers.selbenor.orders.create(CreateOrder(playerId = "p1", items = listOf(CreateOrderItem(sku = "sword")))).valueOrNull!!
        }
        orderId = order.id
        viewModel = CheckoutViewModelFactory(
            CheckoutConfig(null, servers.selbenor.config.instanceName, order), RuntimeEnvironment.getApplication(), Locale.US,
        ).create(PaymentViewModel::class, CreationExtras.Empty)
    }

    private fun awaitState(what: String, done: (PaymentUiState) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done(viewModel.uiState.value)) {
            assertTrue("timed out waiting for $what: ${viewModel.uiState.value}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun checkoutStartShowsTheOrderAndItsPaymentMethods() {
        awaitState("order and methods") { it.orderInfo.order?.id == orderId && it.paymentMethods.isNotEmpty() }
        assertEquals("sword", viewModel.uiState.value.orderInfo.order!!.items.single().sku)
    }

    @Test
    fun typedCardNumberLooksUpItsBrand() {
        awaitState("methods") { it.paymentMethods.isNotEmpty() }
        viewModel.updateCardNumber("4111111111111111")
        awaitState("BIN lookup") { it.binValidationState.binInfo != null }
        assertEquals("visa", viewModel.uiState.value.binValidationState.binInfo!!.scheme)
    }

    @Test
    fun switchingTabSelectsItsMethod() {
        awaitState("tabs") { it.paymentTabs.isNotEmpty() }
        viewModel.changePaymentTab(viewModel.uiState.value.paymentTabs.first { it.paymentMethod?.paymentMethodName == "paypal_router" })
        awaitState("PayPal tab") { it.selectedPaymentMethod?.paymentMethodName == "paypal_router" }
        assertEquals("paypal_router", viewModel.uiState.value.selectedPaymentTab?.paymentMethod?.paymentMethodName)
    }

    @Test
    fun payWithAnEmptyCardFormShowsTheErrorsAndIsBlocked() {
        awaitState("methods") { it.selectedPaymentMethod != null }
        assertFalse(viewModel.isFormReady)
        assertTrue(viewModel.uiState.value.fieldErrors.keys.containsAll(listOf("static_card_number", "static_cvc")))
    }

}
