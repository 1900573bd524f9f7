package com.selbenor.android.sdk.internal.core.ui.component.tabrow

import androidx.compose.ui.unit.Dp

/** Where a tab sits in its [TabRow]. */
data class TabPosition(val left: Dp, val width: Dp, val contentWidth: Dp) {
    override fun toString(): String =
        "TabPosition(left=$left, right=${left + width}, width=$width, contentWidth=$contentWidth)"
}
