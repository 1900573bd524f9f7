package com.selbenor.android.sdk.internal.ui.viewmodel

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.selbenor.android.sdk.SelbenorServers
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.CreateOrderItem
import com.selbenor.android.sdk.internal.domain.model.FirstFieldType
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new user paying with "Save payment method" ticked is signed up, and the card is saved to that user. */
@RunWith(RobolectricTestRunner::class)
class PaymentSignupTest {
    @get:Rule val servers = SelbenorServers()

    private fun PaymentViewModel.await(what: String, done: (PaymentUiState) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done(uiState.value)) {
            assertTrue("timed out waiting for $what: ${uiState.value}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun payingWithSaveTickedSignsTheNewUserUpAndSavesTheCardToThem() {
        val order = runBlocking {
            servers.selbenor.orders.create(CreateOrder(playerId = "p1", items = listOf(CreateOrderItem(sku = "sword")))).valueOrNull!!
        }
        val viewModel = CheckoutViewModelFactory(
            CheckoutConfig(null, servers.selbenor.config.instanceName, order), RuntimeEnvironment.getApplication(), Locale.US,
        ).create(PaymentViewModel::class, CreationExtras.Empty)
        viewModel.await("methods") { it.paymentMethods.isNotEmpty() && it.countryCode.isNotEmpty() }
        with(viewModel) {
            changeEmail("bo@example.com")
            updateCardNumber("4111111111111111"); changeExpirationDate("1230"); updateCvc("123"); updatePostal("10001")
            setSavePaymentMethod(true)
            setPhoneNumber("2015550123")
        }
        assertTrue(viewModel.isFormReady)
        val state = viewModel.uiState.value
        viewModel.viewModelScope.launch { submitPayment(viewModel, state.selectedPaymentMethod!!, order, state, null) }
        viewModel.await("payment") { it.paymentState is ProcessingState }
        val signedUp = viewModel.uiState.value.signupUser!!
        assertEquals("bo@example.com" to "+12015550123", signedUp.email to signedUp.phone)
        // the new user logs in by the code sent to the email: the card paid with is theirs
        viewModel.viewModelScope.launch { SubmitPhoneAction(viewModel, FirstFieldType, notifyOnSuccess = true).run() }
        viewModel.await("code sent") { it.loginState.sessionId != null }
        viewModel.setConfirmationCode(servers.payments.codeSentTo("bo@example.com")!!)
        viewModel.await("saved card") { it.paymentOptions.isNotEmpty() }
        assertEquals(signedUp.id, viewModel.uiState.value.user!!.id)
        assertEquals("visa •••• 1111", viewModel.uiState.value.paymentOptions.single().data.displayName)
    }
}
