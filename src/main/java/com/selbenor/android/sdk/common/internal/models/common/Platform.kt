/*
 * Platforms the SDK reports, with ANDROID as the only value.
 */
package com.selbenor.android.sdk.common.internal.models.common

internal enum class Platform {
    ANDROID,
}
