package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user paying with "Save payment method" ticked is signed up, and the card is saved to that user. */
@RunWith(RobolectricTestRunner::class)
class PaymentSignupTest {
    @get:Rule val servers = SelbenorServers()

    @Test
    fun payingWithSaveTickedSignsTheNewUserUpAndSavesTheCardToThem() {
        val order = servers.newOrder()
        val viewModel = servers.selbenor.checkoutViewModel(order)
        // The country is awaited as well, because the phone number typed without a prefix below is
        // expected back with +1 added.
        viewModel.awaitState("methods") { it.paymentMethods.isNotEmpty() && it.countryCode.isNotEmpty() }
        with(viewModel) {
            changeEmail("bo@example.com")
            // The expiry is four digits, "1230", as the expiry field passes it on.
            updateCardNumber("4111111111111111"); changeExpirationDate("1230"); updateCvc("123"); updatePostal("10001")
            setSavePaymentMethod(true)
            setPhoneNumber("2015550123")
        }
        assertTrue(viewModel.isFormReady)
        val state = viewModel.uiState.value
        // The state is taken before launch, so the payment uses the form as it was when ready.
        viewModel.viewModelScope.launch { submitPayment(viewModel, state.selectedPaymentMethod!!, order, state, null) }
        viewModel.awaitState("payment") { it.paymentState is ProcessingState }
        // Paying with save ticked and no logged-in user signs the user up during the payment.
        val signedUp = viewModel.uiState.value.signupUser!!
        assertEquals("bo@example.com" to "+12015550123", signedUp.email to signedUp.phone)
        // the new user logs in by the code sent to the email: the card paid with is theirs
        viewModel.viewModelScope.launch { StartLoginAction(viewModel, EmailChannel, notifyOnFailure = true).run() }
        // A session id means the code has been sent to the new email.
        viewModel.awaitState("code sent") { it.loginState.sessionId != null }
        viewModel.setConfirmationCode(servers.payments.codeSentTo("bo@example.com")!!)
        viewModel.awaitState("saved card") { it.paymentOptions.isNotEmpty() }
        assertEquals(signedUp.id, viewModel.uiState.value.user!!.id)
        // The card paid with is the user's only option, shown by brand and last four digits.
        assertEquals("visa •••• 1111", viewModel.uiState.value.paymentOptions.single().data.displayName)
    }
}
