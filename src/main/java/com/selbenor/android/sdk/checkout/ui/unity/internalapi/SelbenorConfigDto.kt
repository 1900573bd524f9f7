/*
 * Serializable setup values where apiKey is required, and an omitted logLevel or instanceName
 * falls back to NONE or "default".
 */
package com.selbenor.android.sdk.checkout.ui.unity.internalapi

import com.selbenor.android.sdk.logging.api.LogLevel
import kotlinx.serialization.Serializable

@Serializable
internal data class SelbenorConfigDto(
    val apiKey: String,
    val logLevel: LogLevel = LogLevel.NONE,
    val instanceName: String = "default",
)
