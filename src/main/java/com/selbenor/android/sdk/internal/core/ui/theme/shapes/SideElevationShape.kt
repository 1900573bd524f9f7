package com.selbenor.android.sdk.internal.core.ui.theme.shapes

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Provides a custom [Shape] that simulates elevation on the side of an object
 * based on its layout direction.
 * This shape widens its outline on one side by the provided [elevation], rounded to whole pixels.
 *
 * The direction of the elevation is influenced by the layout direction:
 * - In LTR layout, the elevation extends to the left.
 * - In RTL layout, the elevation extends to the right.
 *
 * @property elevation The elevation value, of type [Dp], that determines how much
 * extra width should be added to simulate elevation on the specified side.
 */
data class SideElevationShape(val elevation: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // Rounding happens before widening, so the offset is a whole pixel count: 8.dp gives 16 px
        // at density 2.0 and 12 px at 1.5.
        val elevationPx = with(density) { elevation.roundToPx().toFloat() }
        // Both branches widen the start side: the left edge in LTR, the right edge in RTL.
        val isLtr = layoutDirection == LayoutDirection.Ltr
        // The extra width lies outside the layout bounds. For a 100×40 size and 16 px, the rect
        // spans -16 to 100 in LTR, or 0 to 116 in RTL.
        val startOffset = if (isLtr) -elevationPx else 0f
        val endOffset = if (isLtr) size.width else size.width + elevationPx
        val rect = Rect(
            left = startOffset,
            top = 0f,
            right = endOffset,
            bottom = size.height
        )

        return Outline.Rectangle(rect)
    }
}
