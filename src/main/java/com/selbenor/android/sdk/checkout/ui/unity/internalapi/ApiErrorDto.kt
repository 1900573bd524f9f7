/*
 * Serializable error payload whose code and validation-error list default to null when absent from
 * the input.
 */
package com.selbenor.android.sdk.checkout.ui.unity.internalapi

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiErrorDto(
    val type: String,
    val debugMessage: String,
    val code: Int? = null,
    val validationErrors: List<ValidationErrorDetailDto>? = null
)
