package com.selbenor.android.sdk.internal.core.ui.theme.typography

import androidx.compose.ui.text.TextStyle

/**
 * Holds the [TextStyle] for the medium-weight text style
 * with a line height of 24.sp.
 */
data class Leading6(
    val fontMedium: TextStyle
)
