/*
 * Computes where the popup goes from the anchor bounds and popup size alone. Window size and
 * layout direction are ignored, so the code does no clamping to the window and no mirroring for
 * right-to-left layouts.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

// Places the popup above the anchor, aligned to its left edge.
internal class AnchorOffsetPositionProvider(
    private val verticalOffset: Int
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Example: anchor top 500, popup height 120 and verticalOffset 8 give y = 372. A tall
        // popup near the top of the window can get a negative y.
        return IntOffset(
            x = anchorBounds.left,
            y = anchorBounds.top - popupContentSize.height - verticalOffset
        )
    }
}
