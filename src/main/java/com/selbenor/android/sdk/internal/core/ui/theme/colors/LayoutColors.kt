package com.selbenor.android.sdk.internal.core.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Wraps one foreground colour; toString labels it Layout, not LayoutColors.
 */
internal data class LayoutColors(val foreground500: Color) {
    override fun toString(): String = "Layout(foreground500=$foreground500)"
}
