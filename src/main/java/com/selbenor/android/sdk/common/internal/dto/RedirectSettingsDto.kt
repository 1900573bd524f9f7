/*
 * Serializable redirect settings; both fields default to null, so missing keys decode without
 * error.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RedirectSettingsDto(
    val mode: RedirectModeDto? = null,
    @SerialName("delay_seconds")
    val delaySeconds: Double? = null
)
