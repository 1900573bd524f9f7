/*
 * Serializable holder for one validation error's location strings, message and type.
 */
package com.selbenor.android.sdk.checkout.ui.unity.internalapi

import kotlinx.serialization.Serializable

/**
 * All three fields lack defaults, so decoding input missing any of them fails.
 */
@Serializable
internal data class ValidationErrorDetailDto(
    val location: List<String>,
    val message: String,
    val type: String
)
