/*
 * Runs two identical ripple bursts on the shared radius and alpha animatables, with a pause
 * between them, and then returns.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.delay

/**
 * Background animation sequence with delayed repetition.
 */
internal suspend fun TabPulseAnimationLoop(
    radius: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    // First burst: 5 pulses of 500 ms each.
    runRippleAnimation(
        radius = radius,
        alpha = alpha,
        pulseCount = 5,
        durationMillis = 500,
    )

    // The 4000 ms pause can be cancelled, so cancelling the calling coroutine here skips the
    // second burst.
    delay(4000L)

    // Second burst, identical to the first. Any repetition after it depends on the caller.
    runRippleAnimation(
        radius = radius,
        alpha = alpha,
        pulseCount = 5,
        durationMillis = 500,
    )
}
