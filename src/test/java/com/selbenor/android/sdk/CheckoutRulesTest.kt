package com.selbenor.android.sdk

import com.selbenor.android.sdk.internal.data.mapper.PaymentErrorMapper
import com.selbenor.android.sdk.internal.data.model.common.PayApiErrorDto
import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.data.service.AuthUserService
import com.selbenor.android.sdk.internal.data.source.AuthRepository
import com.selbenor.android.sdk.internal.data.source.PaylinkLocalDataSource
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.FailInfo
import com.selbenor.android.sdk.internal.domain.model.PaylinkToken
import com.selbenor.android.sdk.internal.domain.model.card.AmexCardType
import com.selbenor.android.sdk.internal.domain.model.card.EloCardType
import com.selbenor.android.sdk.internal.domain.model.card.MastercardType
import com.selbenor.android.sdk.internal.domain.model.card.MirCardType
import com.selbenor.android.sdk.internal.domain.model.card.VisaCardType
import com.selbenor.android.sdk.internal.domain.normalization.PhoneNormalizer
import com.selbenor.android.sdk.internal.ui.validation.card.CardIssuerRegistry
import com.selbenor.android.sdk.internal.ui.validation.card.LengthCheckedValidator
import com.selbenor.android.sdk.internal.ui.validation.card.LuhnValidator
import com.selbenor.android.sdk.internal.ui.validation.document.CnpjValidator
import com.selbenor.android.sdk.internal.ui.validation.document.CpfValidator
import com.selbenor.android.sdk.logging.api.Logger
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the checkout's jobs rest on: card issuers, Luhn, documents, phones, errors, token expiry. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRulesTest {
    @Test
    fun issuerIsTheLongestMatchingPrefixOrRange() {
        assertEquals(VisaCardType, CardIssuerRegistry.findIssuer("4111111111111111")?.cardType)
        assertEquals(MastercardType, CardIssuerRegistry.findIssuer("2221000000000009")?.cardType)
        assertEquals(AmexCardType, CardIssuerRegistry.findIssuer("378282246310005")?.cardType)
        assertEquals(MirCardType, CardIssuerRegistry.findIssuer("2200123412341234")?.cardType)
        assertEquals(EloCardType, CardIssuerRegistry.findIssuer("5067")?.cardType)
        // A non-digit in the number means no issuer is found.
        assertNull(CardIssuerRegistry.findIssuer("41x1"))
    }

    @Test
    fun cardNumberNeedsTheLuhnChecksumAndAnIssuerLength() {
        // Luhn on 4111111111111111: the doubled digits give 8 + 7 × 2 = 22, the rest give 8, for a
        // total of 30, a multiple of 10. Ending in 2 gives 31.
        assertTrue(LuhnValidator.isValid("4111111111111111"))
        assertFalse(LuhnValidator.isValid("4111111111111112"))
        val validator = LengthCheckedValidator.newMatcher()
        // 378282246310005 passes at 15 digits. One extra digit fails the issuer length, and a
        // changed last digit fails the checksum.
        assertTrue(validator.isValid("378282246310005"))
        assertFalse(validator.isValid("3782822463100050"))
        assertFalse(validator.isValid("378282246310006"))
    }

    @Test
    fun brazilianDocumentsCarryTheirCheckDigits() {
        // For 529982247, weights 10..2 sum to 295, 295 mod 11 = 9, and 11 − 9 = 2. Adding that
        // digit, weights 11..2 sum to 347, mod 11 = 6, giving 5.
        assertTrue(CpfValidator.isValid("529.982.247-25"))
        assertFalse(CpfValidator.isValid("529.982.247-24"))
        // 111.111.111-11 has matching check digits, so it is refused for its repeated digits.
        assertFalse(CpfValidator.isValid("111.111.111-11"))
        assertEquals("529.982.247-25", CpfValidator.format("52998224725"))
        // For 112223330001, the first pass sums to 102, mod 11 = 3, giving 8. The second pass sums
        // to 120, mod 11 = 10, giving 1.
        assertTrue(CnpjValidator.isValid("11.222.333/0001-81"))
        assertFalse(CnpjValidator.isValid("11.222.333/0001-80"))
        assertEquals("11.222.333/0001-81", CnpjValidator.format("11222333000181"))
    }

    @Test
    fun phoneNumbersAreNormalisedAndCheckedForTheirCountry() {
        // Spaces and letters are dropped, while the plus sign, digits, parentheses and dash are
        // kept.
        assertEquals("+1(201)555-0123", PhoneNormalizer().normalize("+1 (201) 555-0123 ext"))
        // The length cap applies after normalising, so "+1(20" is the first 5 characters.
        assertEquals("+1(20", PhoneNormalizer(maxLength = 5).normalize("+1 (201) 555-0123"))
        val phones = PhoneNumberValidator(RuntimeEnvironment.getApplication())
        // The region is accepted in either case. A number without its area code, or with one digit
        // too many, is refused.
        assertTrue(phones.isValidPhoneNumber("(201) 555-0123", "us"))
        assertFalse(phones.isValidPhoneNumber("555-0123", "US"))
        assertFalse(phones.isValidPhoneNumber("(201) 555-01234", "US"))
        assertEquals(49, phones.getCountryCode("de"))
    }

    @Test
    fun apiErrorsMapToBillingErrorsWithTheirCountry() {
        assertEquals(
            BillingError(4002, FailInfo("BR")),
            PaymentErrorMapper.toPaymentError(PayApiErrorDto(4002, PayApiErrorDto.FailInfoDto("BR"))),
        )
        assertEquals(BillingError(500, null), PaymentErrorMapper.toPaymentError(PayApiErrorDto(500, null)))
        // Without a code there is no billing error at all.
        assertNull(PaymentErrorMapper.toPaymentError(PayApiErrorDto(null, null)))
    }

    @Test
    fun anExpiredOrBlankTokenIsDroppedFromTheStore() = runBlocking {
        val logger = object : Logger {
            override fun d(message: String, throwable: Throwable?) = Unit
            override fun i(message: String, throwable: Throwable?) = Unit
            override fun w(message: String, throwable: Throwable?) = Unit
            // An error log fails the test, so dropping a token must not log at error level.
            override fun e(message: String, throwable: Throwable?) = throw AssertionError(message, throwable)
        }
        val local = PaylinkLocalDataSource(RuntimeEnvironment.getApplication(), logger)
        val tokens = TokenRepository(AuthRepository(noService, logger), local, logger)
        // Expiries are in seconds.
        val now = System.currentTimeMillis() / 1000
        tokens.saveToken(PaylinkToken("abc", now + 60))
        assertEquals(PaylinkToken("abc", now + 60), tokens.getStoredToken())
        // An expiry equal to now counts as expired, and the token is gone from the local store as
        // well, not just hidden.
        tokens.saveToken(PaylinkToken("abc", now))
        assertNull(tokens.getStoredToken())
        assertNull(local.readFirst())
        // A blank token value is dropped like an expired one.
        tokens.saveToken(PaylinkToken(" ", now + 60))
        assertNull(tokens.getStoredToken())
    }

    /** The token store never calls the login service. */
    private val noService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthUserService::class.java)) { _, method, _ ->
        throw AssertionError("unexpected ${method.name}")
    } as AuthUserService
}
