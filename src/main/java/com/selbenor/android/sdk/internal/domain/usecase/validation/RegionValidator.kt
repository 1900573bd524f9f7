/*
 * Returns one EmptyRegionError when billingAddressConfig marks the region as required and either
 * the region code or the region name is blank. A region with a code but an empty name is therefore
 * still rejected. When the region is not required, both may be empty.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation

import com.selbenor.android.sdk.internal.domain.model.EmptyRegionError
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import kotlinx.collections.immutable.persistentSetOf

/**
 * Validates the region:
 * its code and name are required when the billing address configuration asks for it.
 */
internal object RegionValidator {
    fun validate(uiState: PaymentUiState): ValidationResult {
        // Each flag repeats the requirement test, so both stay false when the region is optional.
        val regionCodeBlank =
            uiState.billingAddressConfig.isRegionRequired() &&
            uiState.region.code.isBlank()
        val regionNameBlank =
            uiState.billingAddressConfig.isRegionRequired() &&
            uiState.region.name.isBlank()
        if (regionCodeBlank || regionNameBlank) {
            val errors = persistentSetOf(EmptyRegionError)
            return ValidationResultFactory.createResult(errors, "errors", false, errors)
        }
        return ValidationResult(
            isValid = true,
            errors = persistentSetOf()
        )
    }
}
