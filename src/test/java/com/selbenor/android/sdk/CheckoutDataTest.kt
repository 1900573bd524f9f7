package com.selbenor.android.sdk

import com.selbenor.android.sdk.internal.domain.model.AuthFailure
import com.selbenor.android.sdk.internal.domain.model.AuthSuccess
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.BinInfoLoaded
import com.selbenor.android.sdk.internal.domain.model.EmailCheckSuccess
import com.selbenor.android.sdk.internal.domain.model.FailureWithError
import com.selbenor.android.sdk.internal.domain.model.InvalidCardNumberError
import com.selbenor.android.sdk.internal.domain.model.InvalidEbanxDocumentValueError
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentMethodsSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentStatus
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentSuccess
import com.selbenor.android.sdk.internal.domain.model.SuccessWithOptions
import com.selbenor.android.sdk.internal.domain.model.UnauthorizedError
import com.selbenor.android.sdk.internal.domain.model.UserSuccess
import com.selbenor.android.sdk.internal.domain.model.order.Success
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.domain.state.SuccessState
import com.selbenor.android.sdk.internal.ui.mapper.toState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.SelbenorCheckout

/** The checkout's data and domain jobs against the store, payment and login API stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CheckoutDataTest {
    @get:Rule val servers = SelbenorServers()
    private lateinit var checkout: SelbenorCheckout
    private lateinit var orderId: String

    @Before
    fun setUp() {
        checkout = SelbenorCheckout(RuntimeEnvironment.getApplication(), servers.selbenor.config.logger)
        orderId = servers.newOrder().id
    }

    /**
     * "$order" in a line becomes this test's order id, and the line is split on single spaces, so
     * no argument may contain a space.
     */
    private fun call(line: String) = checkout.call(line.replace("\$order", orderId).split(" "), servers.selbenor.orders, servers.payments::codeSentTo)

    private fun login() {
        call("login.start ann@example.com")
        assertTrue(call("login.confirm mail:ann@example.com") is AuthSuccess)
    }

    @Test
    fun paymentMethodsOfTheOrderKeepShownOnesAndGooglePay() {
        val methods = (call("checkout.methods \$order") as PaymentMethodsSuccess).paymentMethods
        assertEquals(listOf("cards", "paypal_router", "google_pay"), methods.map { it.paymentMethodName })
        // Google Pay is returned even though it is not shown, and it is the only hidden method.
        assertTrue(methods.single { !it.isShow } is GooglePay)
        assertEquals(listOf("Card", "PayPalState", "GooglePay"), methods.map { it.toState().javaClass.simpleName })
    }

    @Test
    fun cardPaymentIsCalculatedSubmittedAndStaysUnpaidUntilPaid() {
        assertEquals("US", ((call("checkout.bin 4111111111111111") as BinInfoLoaded).binInfo!!.issuingCountry))
        val card = "card=4111111111111111 exp=12/30 cvc=123 email=ann@example.com postal=94105"
        // Validation and submission come after the order's methods are loaded, as in every test
        // here.
        call("checkout.methods \$order")
        assertTrue((call("checkout.validate $card") as ValidationResult).isValid)
        val calculated = (call("checkout.calculate \$order cards $card") as PaymentCalculateSuccess).result.payment!!
        // 499 × 2.5 % is 12.475, which rounds to 12, and 499 + 12 = 511 minor units.
        assertEquals(511.toBigInteger(), calculated.amount.amount) // 4.99 and a 2.5 % fee
        assertTrue(call("checkout.submit \$order cards $card") is PaymentSubmitSuccess)
        assertEquals(PaymentStatus.PENDING, (call("checkout.lastPayment \$order") as PaymentSuccess).payment.status)
        // While unpaid, a 1 s wait ends with this message instead of a state.
        assertEquals("no final status within 1 s", call("checkout.status \$order 1"))
        servers.payments.markPaid(orderId)
        assertEquals(SuccessState, call("checkout.status \$order 5"))
    }

    @Test
    fun cardFormNamesEachBadField() {
        call("checkout.methods \$order")
        // 4111111111111112 fails only the checksum, so the card number is the only error named.
        val result = call("checkout.validate card=4111111111111112 exp=12/30 cvc=123 email=ann@example.com postal=94105") as ValidationResult
        assertEquals(setOf(InvalidCardNumberError), result.errors)
        val refused = call("checkout.submit \$order cards card=4111111111111112 exp=12/30 cvc=123") as PaymentSubmitFailure
        assertEquals(4002, (refused.error as BillingError).code)
    }

    @Test
    fun savedCardIsListedMadeDefaultPaidByTokenAndDeleted() {
        login()
        // The first card saved becomes the default and later ones do not.
        call("checkout.submit \$order cards card=5555555555554444 exp=11/29 cvc=321 save=true")
        call("checkout.submit \$order cards card=4012888888881881 exp=10/28 cvc=111 save=true")
        val saved = (call("checkout.options") as SuccessWithOptions).options
        assertEquals(listOf(true, false), saved.map { it.isDefault })
        val second = saved[1].id
        assertEquals(listOf(false, true), (call("checkout.setDefault $second") as SuccessWithOptions).options.map { it.isDefault })
        assertTrue(call("checkout.calculateByToken \$order pm_cards $second") is PaymentCalculateSuccess)
        assertTrue(call("checkout.payByToken \$order pm_cards $second") is PaymentSubmitSuccess)
        call("checkout.deleteOption $second")
        // Deleting the second card leaves only the first.
        assertEquals(listOf(saved[0].id), (call("checkout.options") as SuccessWithOptions).options.map { it.id })
    }

    @Test
    fun loginStoresTheTokenUntilLogoutAndRefusesAWrongCode() {
        assertFalse((call("login.lookup ann@example.com") as EmailCheckSuccess).exists)
        call("login.start ann@example.com")
        // A wrong code gives UnauthorizedError and leaves the login open, so the right code still
        // works after it.
        assertEquals(AuthFailure(UnauthorizedError), call("login.confirm 000000"))
        assertTrue(call("login.confirm mail:ann@example.com") is AuthSuccess)
        assertEquals("ann@example.com", (call("login.me") as UserSuccess).user.email)
        call("login.logout")
        assertNull(call("login.token"))
        // Saved options need a token, so they fail after logout.
        assertTrue(call("checkout.options") is FailureWithError)
    }

    @Test
    fun countryChangeUpdatesTheOrderAndItsMethods() {
        assertEquals("BR", (call("checkout.updateCountry \$order BR") as Success).order.country)
        call("checkout.methods \$order")
        val document = "method=ebanx_pix country=BR email=ann@example.com first=Ann last=Lee docType=BR_CPF"
        // 529.982.247-25 carries valid CPF check digits. Changing the last digit to 6 is reported
        // as a document error.
        assertTrue((call("checkout.validate $document doc=529.982.247-25") as ValidationResult).isValid)
        assertEquals(setOf(InvalidEbanxDocumentValueError), (call("checkout.validate $document doc=529.982.247-26") as ValidationResult).errors)
        // IR is not kept as the order country and falls back to US, while BR is kept.
        assertEquals("US", call("checkout.orderCountry IR"))
        assertEquals("BR", call("checkout.orderCountry BR"))
        assertTrue((call("checkout.dialCodes BR") as String).contains("sanctioned offered: []"))
    }
}
