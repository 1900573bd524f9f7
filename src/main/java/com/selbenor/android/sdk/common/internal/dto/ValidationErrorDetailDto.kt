/*
 * Describes one validation failure; loc stays raw JSON, so its path parts may mix strings and
 * numbers.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class ValidationErrorDetailDto(
    val loc: List<JsonElement>,
    val msg: String,
    val type: String
)
