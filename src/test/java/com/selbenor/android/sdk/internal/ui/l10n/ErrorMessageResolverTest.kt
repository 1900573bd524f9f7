package com.selbenor.android.sdk.internal.ui.l10n

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.ChangingCountryFailed
import com.selbenor.android.sdk.internal.domain.model.ConnectionFailedAfterRetries
import com.selbenor.android.sdk.internal.domain.model.DomainFailure
import com.selbenor.android.sdk.internal.domain.model.DynamicFieldEmpty
import com.selbenor.android.sdk.internal.domain.model.DynamicFieldInvalid
import com.selbenor.android.sdk.internal.domain.model.EmptyPostalCodeError
import com.selbenor.android.sdk.internal.domain.model.EmptyRegionError
import com.selbenor.android.sdk.internal.domain.model.FieldInvalidReason
import com.selbenor.android.sdk.internal.domain.model.UnknownError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message the checkout shows for each failure: billing codes, field errors per country, dynamic fields. */
@RunWith(RobolectricTestRunner::class)
class ErrorMessageResolverTest {
    /**
     * Robolectric's application, so the expected strings come from the same resources the resolver
     * reads.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun message(failure: DomainFailure, countryCode: String? = null) =
        ErrorMessageResolver.errorMessage(failure, context, countryCode)

    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)

    @Test
    fun billingCodesShowTheirOwnOrASharedMessage() {
        assertEquals(text(R.string.billing_error_2001), message(BillingError(2001, null)))
        // Code 2012 has no message of its own and shares 2005's, and 2155 shares 2150's.
        assertEquals(text(R.string.billing_error_2005), message(BillingError(2012, null)))
        assertEquals(text(R.string.billing_error_2150), message(BillingError(2155, null)))
        // Codes with no entry, whether low or high, fall back to one message, and UnknownError
        // gets it too.
        assertEquals(text(R.string.billing_error_fallback), message(BillingError(3, null)))
        assertEquals(text(R.string.billing_error_fallback), message(BillingError(9999, null)))
        assertEquals(text(R.string.billing_error_fallback), message(UnknownError))
    }

    @Test
    fun addressErrorsNameTheCountrysField() {
        // The empty postal code message uses the country's name for the field: zip in US, PIN in
        // IN, and the general wording elsewhere.
        assertEquals(text(R.string.error_empty_zip_code), message(EmptyPostalCodeError, "US"))
        assertEquals(text(R.string.error_empty_pin_code), message(EmptyPostalCodeError, "IN"))
        assertEquals(text(R.string.error_empty_postal_code), message(EmptyPostalCodeError, "DE"))
        assertEquals(text(R.string.error_empty_state), message(EmptyRegionError, "US"))
        assertEquals(text(R.string.error_empty_province), message(EmptyRegionError, "CA"))
        // With no country code, the general region wording is used.
        assertEquals(text(R.string.error_empty_region), message(EmptyRegionError, null))
    }

    @Test
    fun dynamicFieldsHaveTheirOwnMessagesOrOneNamingTheField() {
        // A field with its own resource gets that message, while any other field gets a message
        // built from its label.
        assertEquals(text(R.string.error_dynamic_field_blik_code_required), message(DynamicFieldEmpty("blik_code", "BLIK")))
        assertEquals("Tax ID is required", message(DynamicFieldEmpty("tax_id", "Tax ID")))
        assertEquals(
            text(R.string.error_dynamic_field_full_name_too_short),
            message(DynamicFieldInvalid("full_name", "Name", FieldInvalidReason.TOO_SHORT)),
        )
        // For phone_number, TOO_LONG still gives the one invalid phone message, so the reason does
        // not choose the text.
        assertEquals(
            text(R.string.error_dynamic_field_phone_number_invalid),
            message(DynamicFieldInvalid("phone_number", "Phone", FieldInvalidReason.TOO_LONG)),
        )
        assertEquals("Tax ID is invalid", message(DynamicFieldInvalid("tax_id", "Tax ID", FieldInvalidReason.GENERIC)))
    }

    @Test
    fun messagesCarryTheirDetails() {
        // The attempt count and the country's English name for "DE" are part of the expected text.
        assertEquals("Connection failed after 5 attempts. Please try again later.", message(ConnectionFailedAfterRetries))
        assertEquals("Could not change the country to Germany", message(ChangingCountryFailed("DE")))
    }
}
