/*
 * Draws a thin bar in the primary color, sized from the theme's indents, whose opacity fades
 * between 1 and 0 without end so it looks like a text cursor. An infinite transition drives the
 * alpha value, and each new value redraws the Box through its alpha modifier.
 */
package com.selbenor.android.sdk.internal.core.ui.component.cursor

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes

@Composable
fun BlinkingCursor() {
    val infiniteTransition = rememberInfiniteTransition(label = "CursorBlink")
    // Each tween lasts 530 ms and Reverse mode plays it back again, so one full fade out and back
    // in takes 1060 ms.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 530),
            repeatMode = RepeatMode.Reverse
        ),
        label = "CursorAlpha"
    )

    Box(
        modifier = Modifier
            .size(
                width = indents.x0_25,
                height = indents.x3
            )
            .alpha(alpha)
            .background(
                color = colorScheme.base.primary,
                shape = shapes.roundedCorner_x0_125
            )
    )
}
