/*
 * Maps three snake_case redirect mode strings to constants; renaming a constant leaves the wire
 * format unchanged.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class RedirectModeDto {
    @SerialName("no_redirect") NO_REDIRECT,
    @SerialName("immediate") IMMEDIATE,
    @SerialName("delayed") DELAYED,
}
