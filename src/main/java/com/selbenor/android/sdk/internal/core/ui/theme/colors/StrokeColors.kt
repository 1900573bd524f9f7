package com.selbenor.android.sdk.internal.core.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * A single stroke colour, equal in value to ColorPalette.stroke.
 */
internal object StrokeColors {
    val stroke = Color(0xFF71717A)
}
