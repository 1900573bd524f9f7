package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.data.repo.SignUpLambda
import com.selbenor.android.sdk.internal.data.repo.submitPaymentCall
import com.selbenor.android.sdk.internal.domain.model.BillingAddress
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.SignupUser
import com.selbenor.android.sdk.internal.domain.model.UnauthorizedError
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.UserExists
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Login by email code and the saved payment options, on the view model the checkout's factory builds. */
@RunWith(RobolectricTestRunner::class)
class PaymentLoginTest {
    @get:Rule val servers = SelbenorServers()
    private lateinit var order: Order
    private lateinit var viewModel: PaymentViewModel

    @Before
    fun setUp() {
        order = servers.newOrder()
        viewModel = servers.selbenor.checkoutViewModel(order)
        viewModel.awaitState("methods") { it.paymentMethods.isNotEmpty() }
        runBlocking { SignUpLambda(viewModel.profileLoadUseCase.paylinkRepository, SignupUser("ann@example.com", "+12015550123"))() }
    }

    /** The user types a known email and taps the field's button: a code goes to the email (as NotLoggedInEmailField does). */
    private fun requestCode() {
        viewModel.changeEmail("ann@example.com")
        viewModel.awaitState("lookup") { it.lookupUserState is UserExists }
        viewModel.viewModelScope.launch { StartLoginAction(viewModel, EmailChannel, notifyOnFailure = true).run() }
        viewModel.awaitState("code sent") { it.loginState.shouldShowConfirmation && it.loginState.sessionId != null }
    }

    @Test
    fun theCodeSentToTheEmailLogsTheUserInUntilLogout() {
        requestCode()
        viewModel.setConfirmationCode(servers.payments.codeSentTo("ann@example.com")!!)
        viewModel.awaitState("login") { it.user != null }
        assertEquals("ann@example.com", viewModel.uiState.value.user!!.email)
        assertTrue(!viewModel.uiState.value.loginState.shouldShowConfirmation)
        // log out from the email field's menu: the stored login goes too
        viewModel.clearEmail()
        val tokens = viewModel.profileLoadUseCase.paylinkRepository
        viewModel.awaitState("logout") { it.user == null && runBlocking { tokens.getStoredToken() } == null }
    }

    @Test
    fun aCodeResentToThePhoneConfirmsTheLogin() {
        viewModel.changeEmail("ann@example.com")
        viewModel.awaitState("lookup") { it.lookupUserState is UserExists }
        viewModel.resendPhoneConfirmation()
        viewModel.awaitState("code sent") { !it.phoneConfirmationState.requestingOtp && it.phoneConfirmationState.sessionId != null }
        viewModel.updatePhoneConfirmationCode(servers.payments.codeSentTo("ann@example.com")!!)
        val tokens = viewModel.profileLoadUseCase.paylinkRepository
        viewModel.awaitState("login") { runBlocking { tokens.getStoredToken() } != null }
    }

    @Test
    fun aWrongCodeShowsTheErrorAndLeavesTheUserOut() {
        requestCode()
        viewModel.setConfirmationCode(if (servers.payments.codeSentTo("ann@example.com") == "111111") "222222" else "111111")
        viewModel.awaitState("error") { it.loginState.confirmLoginError != null && it.loginState.confirmationCode.isEmpty() }
        assertEquals(UnauthorizedError, viewModel.uiState.value.loginState.confirmLoginError)
        assertNull(viewModel.uiState.value.user)
    }

    @Test
    fun savedCardsAreListedAndOneIsPaidWith() {
        requestCode()
        viewModel.setConfirmationCode(servers.payments.codeSentTo("ann@example.com")!!)
        viewModel.awaitState("login") { it.user != null }
        val userId = viewModel.uiState.value.user!!.id
        // two cards ann saved on earlier payments
        listOf("4111111111111111", "5555555555554444").forEach { pan ->
            val form = PaymentForm(
                orderId = order.id, email = "ann@example.com", cardNumber = pan, billingAddress = BillingAddress(isoCode = "US"),
                locale = Locale.US, cvc = "123", expiryMonth = 12, expiryYear = 2030, save = true, paylinkUserId = userId,
            )
            runBlocking { submitPaymentCall(viewModel.paymentDispatcherHolder.payRepository, form, "cards") }
        }
        viewModel.loadPaymentOptions()
        viewModel.awaitState("options") { it.paymentOptions.size == 2 && it.selectedPaymentOption?.isDefault == true }
        val (visa, mastercard) = viewModel.uiState.value.paymentOptions
        viewModel.viewModelScope.launch { viewModel.loadPaymentMethods(setDefault = mastercard.id) }
        viewModel.awaitState("new default") { it.paymentOptions.singleOrNull { o -> o.isDefault }?.id == mastercard.id }
        viewModel.viewModelScope.launch { viewModel.continueAfterRemovingPaymentOption(visa) }
        viewModel.awaitState("removed") { it.paymentOptions.map { o -> o.id } == listOf(mastercard.id) }
        assertEquals(mastercard.id, viewModel.uiState.value.selectedPaymentOption?.id)
        assertTrue(viewModel.isFormReady)
        viewModel.viewModelScope.launch {
            PayWithSavedOptionCoroutine(viewModel, mastercard, order, viewModel.uiState.value, null).run()
        }
        viewModel.awaitState("payment") { it.payment != null && it.paymentState is ProcessingState }
        assertEquals("cards", viewModel.uiState.value.payment!!.paymentMethodName)
    }
}
