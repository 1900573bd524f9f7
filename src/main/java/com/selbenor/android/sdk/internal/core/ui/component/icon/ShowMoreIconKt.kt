/*
 * Draws a rounded-square outline with a chevron inside it, and turns the chevron by 180 degrees
 * over 300 ms when `expanded` changes. The animated angle is read inside the vector painter's
 * content lambda, so each animation frame rebuilds only the arrow group's rotation while the frame
 * group stays still. Both the painter's default size and the modifier size come from
 * `LocalIndents.current.x2_5`, so the 20×20 viewport always fills the icon's box.
 */
package com.selbenor.android.sdk.internal.core.ui.component.icon

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.Group
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents

@Composable
internal fun ShowMoreIcon(
    expanded: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Animates from the current value toward 0 or 180, so toggling mid-animation reverses smoothly
    // instead of jumping; the label only names the animation in tooling.
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(300),
        label = "arrow_rotation"
    )

    // Path coordinates live in a 20×20 unit space that is scaled to x2_5 in both axes, so a point
    // at 10,10 is always the icon's center.
    val vector = rememberVectorPainter(
        defaultWidth = LocalIndents.current.x2_5,
        defaultHeight = LocalIndents.current.x2_5,
        viewportWidth = 20f,
        viewportHeight = 20f
    ) { viewportWidth, viewportHeight ->
        Group(
            name = "frame",
            pivotX = viewportWidth / 2f,
            pivotY = viewportHeight / 2f,
        ) {
            // The frame path is stroked only, with no fill, so the rounded outline shows the
            // background through it in the passed color.
            Path(
                pathData = PathParser().parsePathString("M18.3346 10.0003C18.3346 13.1157 18.3346 14.6734 17.6648 15.8337C17.2259 16.5938 16.5947 17.2249 15.8346 17.6638C14.6744 18.3337 13.1167 18.3337 10.0013 18.3337C6.88591 18.3337 5.32822 18.3337 4.16797 17.6638C3.40787 17.2249 2.77668 16.5938 2.33784 15.8337C1.66797 14.6734 1.66797 13.1157 1.66797 10.0003C1.66797 6.88494 1.66797 5.32725 2.33784 4.16699C2.77668 3.4069 3.40787 2.77571 4.16797 2.33686C5.32822 1.66699 6.88592 1.66699 10.0013 1.66699C13.1167 1.66699 14.6744 1.66699 15.8346 2.33687C16.5947 2.77571 17.2259 3.4069 17.6648 4.16699C18.3346 5.32725 18.3346 6.88494 18.3346 10.0003Z").toNodes(),
                stroke = SolidColor(color),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            )
        }

        // Rotating about the viewport center, 10,10, keeps the chevron in place while flipping it
        // vertically: 0 degrees when collapsed and 180 when expanded.
        Group(
            name = "arrow",
            rotation = rotationAngle,
            pivotX = viewportWidth / 2f,
            pivotY = viewportHeight / 2f,
        ) {
            Path(
                pathData = PathParser().parsePathString("M12.918 8.75032L10.0013 11.667L7.08464 8.75032").toNodes(),
                stroke = SolidColor(color),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            )
        }
    }

    // Color.Unspecified leaves the stroke colors baked into the paths as they are, so `color` is
    // the only color source; the null description marks the icon as decorative for accessibility.
    Icon(
        painter = vector,
        contentDescription = null,
        modifier = modifier.size(LocalIndents.current.x2_5),
        tint = Color.Unspecified
    )
}
