package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.FieldInvalidReason

/**
 * Represents the failure state of a validation rule.
 *
 * @property reason The specific reason why the value was considered invalid.
 */
data class InvalidResult (val reason : FieldInvalidReason) : ValidationRule() {
    /**
     * Prints only the reason, as Invalid(reason=GENERIC), in place of the data-class default form.
     */
    override fun toString(): String = "Invalid(reason=$reason)"
}
