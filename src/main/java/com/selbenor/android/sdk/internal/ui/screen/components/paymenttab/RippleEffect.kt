/*
 * Draws a circle centered on its canvas whose size and opacity come from two remembered
 * Animatables. runRippleAnimation resets both values for each pulse and waits for both animations,
 * while drawRippleCircle maps the radius fraction to pixels.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the ripple pulse a number of times: each pulse resets radius and alpha,
 * then waits until both animations have finished.
 */
suspend fun runRippleAnimation(
    radius: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    pulseCount: Int,
    durationMillis: Int
) {
    // A pulseCount of zero or less runs no pulse and leaves both values unchanged.
    repeat(pulseCount) {
        radius.snapTo(0f)
        alpha.snapTo(0.8f)

        // coroutineScope suspends until both launched children finish, so pulses run one after
        // another rather than overlapping.
        coroutineScope {
            RippleAnimationLauncher(
                scope = this,
                radius = radius,
                durationMillis = durationMillis,
                alpha = alpha
            ).launchAnimations()
        }
    }
}

private fun drawRippleCircle(
    radius: Animatable<Float, AnimationVector1D>,
    color: Color,
    alpha: Animatable<Float, AnimationVector1D>,
    drawScope: DrawScope
) {
    drawScope.run {
        val canvasWidth = size.width
        val canvasHeight = size.height
        val center = Offset(canvasWidth / 2f, canvasHeight / 2f)
        // radius.value is a fraction of half the longer side: on a 200x100 canvas, maxRadius is
        // 100, so 0.5 draws a 50 px circle centered at (100, 50).
        val maxRadius = maxOf(canvasWidth, canvasHeight) / 2f
        val animatedRadius = radius.value * maxRadius

        drawCircle(
            color = color.copy(alpha = alpha.value),
            radius = animatedRadius,
            center = center
        )
    }
}

@Composable
fun RippleEffect(
    color: Color,
    modifier: Modifier = Modifier
) {
    // remember keeps the same Animatables across recompositions, so the canvas reads the values
    // the effect animates.
    val radius = remember { Animatable(0f) }
    val alpha = remember { Animatable(0.8f) }

    // Keyed on Unit, the loop starts once when composed and is cancelled when RippleEffect leaves
    // composition.
    LaunchedEffect(Unit) {
        TabPulseAnimationLoop(radius, alpha)
    }

    Box(modifier = modifier, contentAlignment = androidx.compose.ui.Alignment.TopStart) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRippleCircle(radius, color, alpha, this)
        }
    }
}
