/*
 * Chooses where the popup sits vertically next to its anchor. Its left edge always lines up with
 * the anchor's left edge, whatever the layout direction.
 */
package com.selbenor.android.sdk.internal.core.ui.component.dropdown

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places the popup below the anchor when it fits there, otherwise above it,
 * and otherwise on the side that has more room.
 */
internal class DropdownPositionProvider(private val offsetPx: Int) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val spaceBelow = windowSize.height - anchorBounds.bottom - offsetPx
        val spaceAbove = anchorBounds.top - offsetPx
        val contentHeight = popupContentSize.height

        // The popup goes below if it fits, else above if it fits, else on the roomier side.
        // Example: window height 1000, anchor top 760, bottom 800, offset 8, content 300 gives
        // spaceBelow 192 and spaceAbove 752. So the popup goes above, at y = 760 - 300 - 8 = 452.
        val y = when {
            contentHeight <= spaceBelow -> anchorBounds.bottom
            contentHeight <= spaceAbove -> anchorBounds.top - contentHeight - offsetPx
            spaceBelow >= spaceAbove -> anchorBounds.bottom
            else -> anchorBounds.top - contentHeight - offsetPx
        }

        return IntOffset(anchorBounds.left, y)
    }
}
