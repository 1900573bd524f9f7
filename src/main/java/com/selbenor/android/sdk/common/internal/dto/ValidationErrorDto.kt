/*
 * Serializable error body whose detail key holds the list of individual validation failures.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class ValidationErrorDto(
    val detail: List<ValidationErrorDetailDto>
)
