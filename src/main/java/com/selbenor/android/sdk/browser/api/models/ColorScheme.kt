/*
 * Color scheme options, serialized under the lowercase SerialName strings rather than constant
 * names.
 */
package com.selbenor.android.sdk.browser.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ColorScheme {
    @SerialName("system")
    SYSTEM,

    @SerialName("light")
    LIGHT,

    @SerialName("dark")
    DARK,
}
