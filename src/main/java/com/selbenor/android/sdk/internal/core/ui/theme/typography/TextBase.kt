package com.selbenor.android.sdk.internal.core.ui.theme.typography

/**
 * Holds the [Leading6] styles of the base text size.
 */
data class TextBase(
    val leading6: Leading6
)
