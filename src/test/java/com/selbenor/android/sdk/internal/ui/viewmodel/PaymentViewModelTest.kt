package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.SelbenorServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checkout view model as the factory builds it, against the store and payment API stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    @get:Rule val servers = SelbenorServers()
    private lateinit var viewModel: PaymentViewModel
    private lateinit var orderId: String

    @Before
    fun setUp() {
        val order = servers.newOrder()
        orderId = order.id
        viewModel = servers.selbenor.checkoutViewModel(order)
    }

    @Test
    fun checkoutStartShowsTheOrderAndItsPaymentMethods() {
        viewModel.awaitState("order and methods") { it.orderInfo.order?.id == orderId && it.paymentMethods.isNotEmpty() }
        // The new order holds a single item with SKU "sword".
        assertEquals("sword", viewModel.uiState.value.orderInfo.order!!.items.single().sku)
    }

    @Test
    fun typedCardNumberLooksUpItsBrand() {
        viewModel.awaitState("methods") { it.paymentMethods.isNotEmpty() }
        viewModel.updateCardNumber("4111111111111111")
        // The brand comes from the lookup of the number's leading digits, which answers later.
        viewModel.awaitState("BIN lookup") { it.binValidationState.binInfo != null }
        assertEquals("visa", viewModel.uiState.value.binValidationState.binInfo!!.scheme)
    }

    @Test
    fun switchingTabSelectsItsMethod() {
        viewModel.awaitState("tabs") { it.paymentTabs.isNotEmpty() }
        // The tab is found by method name, not by position.
        viewModel.changePaymentTab(viewModel.uiState.value.paymentTabs.first { it.paymentMethod?.paymentMethodName == "paypal_router" })
        viewModel.awaitState("PayPal tab") { it.selectedPaymentMethod?.paymentMethodName == "paypal_router" }
        assertEquals("paypal_router", viewModel.uiState.value.selectedPaymentTab?.paymentMethod?.paymentMethodName)
    }

    @Test
    fun payWithAnEmptyCardFormShowsTheErrorsAndIsBlocked() {
        viewModel.awaitState("methods") { it.selectedPaymentMethod != null }
        assertFalse(viewModel.isFormReady)
        // Before any typing, the empty card fields already have errors under their static_ keys.
        assertTrue(viewModel.uiState.value.fieldErrors.keys.containsAll(listOf("static_card_number", "static_cvc")))
    }

    @Test
    fun aCountryChangeTheStoreRefusesEndsTheUpdate() {
        viewModel.awaitState("order") { it.orderState.order != null }
        viewModel.updateCountry("br")
        // updateCountry marks the update at once, before the store answers.
        assertTrue(viewModel.uiState.value.orderState.updating)
        viewModel.awaitState("update ended") { !it.orderState.updating }
        // The store refuses "br", so the order keeps US after the update ends.
        assertEquals("US", viewModel.uiState.value.orderState.order!!.country)
    }

}
