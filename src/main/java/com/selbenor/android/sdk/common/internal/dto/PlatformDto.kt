package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A platform as the API writes it; [toString] gives the same text for query parameters. */
@Serializable
internal enum class PlatformDto(private val code: String) {
    @SerialName("android") ANDROID("android");

    override fun toString(): String = code
}
