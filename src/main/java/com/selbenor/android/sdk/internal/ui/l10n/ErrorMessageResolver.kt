/*
 * Turns a domain failure into text for the user. errorMessage matches the failure against fixed
 * failures and failure types, then reads the matching string resource from the given context. Some
 * messages are formatted with data the failure carries, such as an attempt count, a field name or
 * a country name. Billing codes and dynamic-field messages come from lookup tables keyed by code
 * or field id, each with a generic fallback. The country code changes only the wording of empty
 * region and postal-code errors, and any failure no branch names gets the billing fallback
 * message.
 */
package com.selbenor.android.sdk.internal.ui.l10n

import android.content.Context
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.Address1Error
import com.selbenor.android.sdk.internal.domain.model.Address2Error
import com.selbenor.android.sdk.internal.domain.model.CardNumberRequiredError
import com.selbenor.android.sdk.internal.domain.model.ChangingCountryFailed
import com.selbenor.android.sdk.internal.domain.model.CityError
import com.selbenor.android.sdk.internal.domain.model.ConnectionFailedAfterRetries
import com.selbenor.android.sdk.internal.domain.model.CvcRequiredError
import com.selbenor.android.sdk.internal.domain.model.DomainFailure
import com.selbenor.android.sdk.internal.domain.model.DynamicFieldEmpty
import com.selbenor.android.sdk.internal.domain.model.DynamicFieldInvalid
import com.selbenor.android.sdk.internal.domain.model.EmptyEbanxDocumentTypeError
import com.selbenor.android.sdk.internal.domain.model.EmptyEbanxDocumentValueError
import com.selbenor.android.sdk.internal.domain.model.EmptyEmailError
import com.selbenor.android.sdk.internal.domain.model.EmptyExpirationDateError
import com.selbenor.android.sdk.internal.domain.model.EmptyFirstNameError
import com.selbenor.android.sdk.internal.domain.model.EmptyLastNameError
import com.selbenor.android.sdk.internal.domain.model.EmptyPhoneNumberError
import com.selbenor.android.sdk.internal.domain.model.EmptyPostalCodeError
import com.selbenor.android.sdk.internal.domain.model.EmptyRegionError
import com.selbenor.android.sdk.internal.domain.model.ErrorCalculatingPayment
import com.selbenor.android.sdk.internal.domain.model.FailedToLoadOrder
import com.selbenor.android.sdk.internal.domain.model.FailedToLoadPaymentMethods
import com.selbenor.android.sdk.internal.domain.model.FieldInvalidReason
import com.selbenor.android.sdk.internal.domain.model.InvalidCardNumberError
import com.selbenor.android.sdk.internal.domain.model.InvalidCvcError
import com.selbenor.android.sdk.internal.domain.model.InvalidEbanxDocumentValueError
import com.selbenor.android.sdk.internal.domain.model.InvalidEmailError
import com.selbenor.android.sdk.internal.domain.model.InvalidExpirationDateError
import com.selbenor.android.sdk.internal.domain.model.InvalidPhoneNumberError
import com.selbenor.android.sdk.internal.domain.model.NoError
import com.selbenor.android.sdk.internal.domain.model.OrderIdClientIdNull
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.EmptyCountryError
import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import com.selbenor.android.sdk.internal.domain.model.UnauthorizedError
import com.selbenor.android.sdk.internal.domain.model.UnsupportedCardBinError
import com.selbenor.android.sdk.internal.domain.model.VerificationError
import com.selbenor.android.sdk.internal.domain.model.VerificationNotReadyError

/**
 * Maps a [DomainFailure] to a localized user-facing message using string resources.
 */
object ErrorMessageResolver {

    /**
     * Binding the subject as error lets the type branches read its properties after the smart
     * cast. Branches are tried top to bottom, so the first match decides the message.
     */
    fun errorMessage(failure: DomainFailure, context: Context, countryCode: String?): String = when (val error = failure) {
        // These top-level failures are matched by equality and need no format arguments.
        FailedToLoadOrder -> context.getString(R.string.failed_to_load_order)
        FailedToLoadPaymentMethods -> context.getString(R.string.failed_to_load_payment_methods)
        OrderIdClientIdNull -> context.getString(R.string.order_id_client_id_null)
        PaymentError -> context.getString(R.string.billing_error_fallback)
        VerificationError -> context.getString(R.string.verification_error)
        is ConnectionFailedAfterRetries -> context.getString(R.string.connection_failed_after_retries, error.attempts)
        is BillingError -> context.getString(BillingErrorMessages.billingErrorMessages[error.code] ?: R.string.billing_error_fallback)
        is RetryableFailure -> when (error) {
            // Inside the retryable branch each fixed failure is matched by equality. A retryable
            // failure not listed here falls to the billing fallback at the end of this branch.
            ErrorCalculatingPayment -> context.getString(R.string.error_calculating_payment)
            InvalidEmailError -> context.getString(R.string.error_invalid_email)
            InvalidCardNumberError -> context.getString(R.string.error_invalid_card_number)
            // Used when a card number passes its own checks but the issuing country of its BIN is
            // not allowed.
            UnsupportedCardBinError -> context.getString(R.string.error_unsupported_card_bin)
            InvalidExpirationDateError -> context.getString(R.string.error_invalid_expiration_date)
            InvalidCvcError -> context.getString(R.string.error_invalid_cvc)
            EmptyEmailError -> context.getString(R.string.error_empty_email)
            CardNumberRequiredError -> context.getString(R.string.error_empty_card_number)
            EmptyExpirationDateError -> context.getString(R.string.error_empty_expiration_date)
            CvcRequiredError -> context.getString(R.string.error_empty_cvc)
            EmptyCountryError -> context.getString(R.string.error_empty_country)
            // The wording follows the country: US asks for a state, CA for a province, and any
            // other code or a null countryCode for a region.
            EmptyRegionError -> context.getString(
                when (countryCode) {
                    "US" -> R.string.error_empty_state
                    "CA" -> R.string.error_empty_province
                    else -> R.string.error_empty_region
                },
            )
            CityError -> context.getString(R.string.error_empty_city)
            Address1Error -> context.getString(R.string.error_empty_address)
            Address2Error -> context.getString(R.string.error_empty_address_2)
            // US gets the ZIP wording and IN the PIN wording, while every other code, null
            // included, gets the generic postal-code message.
            EmptyPostalCodeError -> context.getString(
                when (countryCode) {
                    "US" -> R.string.error_empty_zip_code
                    "IN" -> R.string.error_empty_pin_code
                    else -> R.string.error_empty_postal_code
                },
            )
            EmptyFirstNameError -> context.getString(R.string.error_empty_first_name)
            EmptyLastNameError -> context.getString(R.string.error_empty_last_name)
            EmptyEbanxDocumentTypeError -> context.getString(R.string.error_empty_ebanx_document_type)
            EmptyEbanxDocumentValueError -> context.getString(R.string.error_empty_ebanx_document_value)
            InvalidEbanxDocumentValueError -> context.getString(R.string.error_invalid_ebanx_document_value)
            EmptyPhoneNumberError -> context.getString(R.string.error_empty_phone_number)
            InvalidPhoneNumberError -> context.getString(R.string.error_invalid_phone_number)
            // Reuses the verification error text, so the user sees the same message whether
            // verification failed or is not ready yet.
            VerificationNotReadyError -> context.getString(R.string.verification_error)

            is DynamicFieldEmpty -> DynamicFieldErrorMessages.requiredFieldMessages[error.fieldId]
                ?.let { context.getString(it) }
                ?: context.getString(R.string.error_dynamic_field_empty, error.fieldName)

            is DynamicFieldInvalid -> {
                // The lookup has two levels: the field id picks a reason map, then the specific
                // reason is looked up, falling back to that field's GENERIC entry. An unknown
                // field, or a known one with neither entry, leaves msgId null.
                val msgId = DynamicFieldErrorMessages.invalidFieldMessages[error.fieldId]?.let { reasonMap ->
                    reasonMap[error.reason] ?: reasonMap[FieldInvalidReason.GENERIC]
                }
                // With no tailored message, the generic invalid-field text is formatted with the
                // field's display name.
                if (msgId != null) context.getString(msgId)
                else context.getString(R.string.error_dynamic_field_invalid, error.fieldName)
            }
            else -> context.getString(R.string.billing_error_fallback)
        }
        is UnauthorizedError -> when (error) {
            UnauthorizedError -> context.getString(R.string.error_confirmation_not_authenticated)
            else -> context.getString(R.string.error_confirmation_not_authenticated)
        }
        // NoError maps to an empty string, so callers get no visible text instead of a fallback
        // message.
        NoError -> ""
        is ChangingCountryFailed -> context.getString(
            R.string.changing_country_failed,
            LocaleResolver.getCountryName(error.countryCode),
        )
        else -> context.getString(R.string.billing_error_fallback)
    }
}
