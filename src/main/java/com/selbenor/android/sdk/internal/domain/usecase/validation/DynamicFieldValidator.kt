/*
 * Validates one dynamic payment-form field value and turns it into a ValidationResult. validate
 * handles blank input first: a blank value is an error when the field is required and valid
 * otherwise. It then picks a ValidationRule by field.id, and some ids use stricter checks when the
 * selected method is in razorpayMethods. Any other id falls back to continueFieldValidation, which
 * checks by field.type. Each private check returns ValidationRule.Valid or an InvalidResult with a
 * FieldInvalidReason, and validate maps that to a result holding at most one DynamicFieldInvalid.
 * Phone checks go through the injected PhoneNumberValidator, with "US" as the country code when
 * none is given.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.core.date.DisplayDateParser
import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator
import com.selbenor.android.sdk.internal.domain.model.DynamicFieldEmpty
import com.selbenor.android.sdk.internal.domain.model.DynamicFieldInvalid
import com.selbenor.android.sdk.internal.domain.model.FieldInvalidReason
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.DynamicFieldType
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import kotlinx.collections.immutable.persistentSetOf
import java.util.Calendar

/**
 * Business rules for dynamic payment-form fields.
 * Handles Razorpay-specific validation logic.
 */
internal class DynamicFieldValidator(
    private val phoneNumberRepository: PhoneNumberValidator
) {
    /**
     * Blank values never reach the per-field rules below, so those rules can assume non-blank
     * input. Only the two name ids trim before checking; all other ids see the value as typed.
     */
    fun validate(
        field: PaymentFormField,
        value: String,
        selectedPaymentMethod: String?,
        phoneCountryCode: String?
    ): ValidationResult {
        // Blank means empty or whitespace only, so "   " in a required field yields
        // DynamicFieldEmpty rather than a format error.
        if (field.required && value.isBlank()) {
            val errors = persistentSetOf(
                DynamicFieldEmpty(
                    fieldId = field.id,
                    fieldName = field.name
                )
            )
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }

        // An optional field left blank is valid with no format check, so an empty optional
        // blik_code passes.
        if (value.isBlank()) {
            return ValidationResult(
                isValid = true,
                errors = persistentSetOf()
            )
        }

        // A null selectedPaymentMethod is not in the set, so it takes the same paths as any method
        // not in the list.
        val isRazorpayMethod = selectedPaymentMethod in razorpayMethods

        // Ids not matched here, and vpa for methods not in the list, are checked by field.type in
        // continueFieldValidation.
        val rule: ValidationRule = when (field.id) {
            "full_name" -> {
                // Trimming changes the length that is checked. For example, "  Al " becomes "Al",
                // length 2, which meets MIN_FULL_NAME_LENGTH but fails the default minimum of 3 in
                // validateName.
                val cleaned = value.trim()
                if (isRazorpayMethod) {
                    validateNameWithMinLength(cleaned, MIN_FULL_NAME_LENGTH)
                } else {
                    validateName(cleaned)
                }
            }

            "cardholder_name" -> {
                val cleaned = value.trim()
                if (isRazorpayMethod) {
                    validateNameWithMinLength(cleaned, MIN_CARDHOLDER_NAME_LENGTH)
                } else {
                    validateName(cleaned)
                }
            }

            "owner_name" -> {
                // Owner name is checked untrimmed against nameRegex only, with no length limits.
                validateOwnerName(value)
            }

            "card_password_digest" -> {
                validateCardPasswordDigest(value)
            }

            "blik_code" -> {
                validateBlikCode(value)
            }

            "vpa" -> {
                // For listed methods the value must match emailRegex, a name@host shape.
                if (isRazorpayMethod) validateUpi(value)
                else continueFieldValidation(field, value, selectedPaymentMethod, phoneCountryCode)
            }

            "phone_number" -> {
                validatePhoneNumber(field, value, selectedPaymentMethod, phoneCountryCode)
            }

            "birth_date" -> {
                validateBirthDate(value)
            }

            "social_security_number" -> {
                // Any non-empty run of ASCII digits is accepted, with no length limit.
                if (!digitsRegex.matches(value)) InvalidResultFactory.createGenericInvalid() else ValidationRule.Valid
            }

            else -> continueFieldValidation(field, value, selectedPaymentMethod, phoneCountryCode)
        }

        // Valid maps to an empty error set, and an InvalidResult passes its reason into the single
        // DynamicFieldInvalid.
        return when (rule) {
            is ValidationRule.Valid -> ValidationResult(
                isValid = true,
                errors = persistentSetOf()
            )

            is InvalidResult -> {
                val errors = persistentSetOf(
                    DynamicFieldInvalid(
                        fieldId = field.id,
                        fieldName = field.name,
                        reason = rule.reason
                    )
                )
                ValidationResultFactory.createResult(errors, "errors", false, errors)
            }
        }
    }

    /**
     * Accepts dates from the start of 1900 up to and including today, comparing year, then month,
     * then day against the device calendar. A value DisplayDateParser cannot parse is invalid.
     */
    private fun validateBirthDate(value: String): ValidationRule {
        val parsedDate = DisplayDateParser.parseDisplayDate(value)
            ?: return InvalidResultFactory.createGenericInvalid()
        val today = Calendar.getInstance()
        val currentYear = today[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so 1 is added before comparing with the parsed month; for
        // example, March gives 2 + 1 = 3.
        val currentMonth = today[Calendar.MONTH] + 1
        val currentDay = today[Calendar.DAY_OF_MONTH]

        val isAfterMinimumYear = 
            if (parsedDate.year != 1900) parsedDate.year >= 1900
            else if (parsedDate.month != 1) parsedDate.month >= 1
            else parsedDate.day >= 1

        if (!isAfterMinimumYear) {
            return InvalidResultFactory.createGenericInvalid()
        }

        // The day is compared only when year and month both equal the current ones. In that case
        // day 10 passes when today is day 10, and day 11 fails.
        val isBeforeCurrentDate = 
            if (parsedDate.year != currentYear) parsedDate.year <= currentYear
            else if (parsedDate.month != currentMonth) parsedDate.month <= currentMonth
            else parsedDate.day <= currentDay

        return if (!isBeforeCurrentDate) {
            InvalidResultFactory.createGenericInvalid()
        } else {
            ValidationRule.Valid
        }
    }

    /**
     * Default name rule: length 3 to 50, then nameRegex. Length errors are reported before format
     * errors, so a two-letter name gets TOO_SHORT even if its characters are allowed.
     */
    private fun validateName(value: String): ValidationRule {
        val min = MIN_NAME_LENGTH
        val max = MAX_NAME_LENGTH
        val pattern = nameRegex
        return when {
            value.length < min -> InvalidResult(FieldInvalidReason.TOO_SHORT)
            value.length > max -> InvalidResult(FieldInvalidReason.TOO_LONG)
            !pattern.matches(value) -> InvalidResult(FieldInvalidReason.INVALID_FORMAT)
            else -> ValidationRule.Valid
        }
    }

    /**
     * Stricter rule for listed methods: the caller passes the minimum length, only ASCII letters
     * and spaces are allowed, and at least two words separated by single spaces are needed.
     * alphaNameRegex runs first, so for full_name "Jo3n" gives INVALID_FORMAT while "John" gives
     * INVALID_STRUCTURE.
     */
    private fun validateNameWithMinLength(value: String, minLength: Int): ValidationRule {
        val max = MAX_NAME_LENGTH
        return when {
            value.length < minLength -> InvalidResult(FieldInvalidReason.TOO_SHORT)
            value.length > max -> InvalidResult(FieldInvalidReason.TOO_LONG)
            !alphaNameRegex.matches(value) -> InvalidResult(FieldInvalidReason.INVALID_FORMAT)
            !fullNameRegex.matches(value) -> InvalidResult(FieldInvalidReason.INVALID_STRUCTURE)
            else -> ValidationRule.Valid
        }
    }

    private fun validateOwnerName(value: String): ValidationRule {
        return if (!nameRegex.matches(value)) InvalidResult(FieldInvalidReason.INVALID_FORMAT)
        else ValidationRule.Valid
    }

    /**
     * Exactly six digits. The length test alone would accept "12ab56"; the regex rejects it.
     */
    private fun validateBlikCode(value: String): ValidationRule {
        return if (value.length != 6 || !digitsRegex.matches(value)) InvalidResult(FieldInvalidReason.INVALID_FORMAT)
        else ValidationRule.Valid
    }

    /**
     * Exactly two digits.
     */
    private fun validateCardPasswordDigest(value: String): ValidationRule {
        return if (value.length != 2 || !digitsRegex.matches(value)) InvalidResult(FieldInvalidReason.INVALID_FORMAT)
        else ValidationRule.Valid
    }

    /**
     * For listed methods the number may have an optional plus followed by 1 to 15 digits. The
     * length limit also counts the plus, so "+" followed by 15 digits (16 characters) fails.
     */
    private fun validatePhoneNumber(
        field: PaymentFormField,
        value: String,
        selectedPaymentMethod: String?,
        phoneCountryCode: String?
    ): ValidationRule {
        val isValid = if (selectedPaymentMethod in razorpayMethods) {
            value.length <= 15 && phoneRegex.matches(value)
        } else {
            phoneNumberRepository.isValidPhoneNumber(value, phoneCountryCode ?: "US")
        }
        return if (isValid) ValidationRule.Valid else InvalidResultFactory.createGenericInvalid()
    }

    private fun validateUpi(value: String): ValidationRule {
        return if (emailRegex.matches(value)) ValidationRule.Valid else InvalidResultFactory.createGenericInvalid()
    }

    /**
     * Falls back on the declared type: TEXT accepts any non-blank value, INT needs digits only,
     * LIST needs an option id, DATE only needs to parse, and PHONE uses the repository.
     */
    private fun continueFieldValidation(
        field: PaymentFormField,
        value: String,
        selectedPaymentMethod: String?,
        phoneCountryCode: String?
    ): ValidationRule {
        val isValid = when (field.type) {
            DynamicFieldType.TEXT -> true
            DynamicFieldType.INT -> value.matches(digitsRegex)
            // The match is exact, case-sensitive and untrimmed, and an empty options list makes
            // every value invalid.
            DynamicFieldType.LIST -> field.options.any { it.id == value }
            DynamicFieldType.DATE -> DisplayDateParser.parseDisplayDate(value) != null
            DynamicFieldType.PHONE -> phoneNumberRepository.isValidPhoneNumber(value, phoneCountryCode ?: "US")
        }
        return if (isValid) ValidationRule.Valid else InvalidResultFactory.createGenericInvalid()
    }

    companion object {
        private const val MIN_NAME_LENGTH = 3
        private const val MAX_NAME_LENGTH = 50
        private const val MIN_FULL_NAME_LENGTH = 2
        private const val MIN_CARDHOLDER_NAME_LENGTH = 5

        /**
         * Accepts letters from any script plus a few punctuation marks, with parts split by single
         * whitespace characters. The lookahead rejects whitespace-only input.
         */
        private val nameRegex = Regex("^(?!\\s*$)[\\p{L}'-.]+(?:\\s[\\p{L}'-.]*)*$")
        private val alphaNameRegex = Regex("^[A-Za-z ]+$")
        private val fullNameRegex = Regex("^[A-Za-z]+ [A-Za-z]+(?: [A-Za-z]+)*$")
        private val phoneRegex = Regex("^\\+?\\d{1,15}$")
        private val digitsRegex = Regex("^\\d+$")
        private val emailRegex = Regex("^[\\w.\\-_]+@[a-zA-Z0-9.]+$")

        /**
         * Payment method ids that switch full_name, cardholder_name, vpa and phone_number to the
         * stricter checks.
         */
        private val razorpayMethods = setOf("razorpay_upi", "razorpay_netbanking", "razorpay_cards")
    }
}
