package com.selbenor.android.sdk.internal.domain.model

/**
 * Only two values; there is no follow-system constant.
 */
enum class SystemTheme {
    LIGHT,
    DARK,
}
