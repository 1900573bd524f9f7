package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.delay

/**
 * Background animation sequence with delayed repetition.
 */
private suspend fun TabPulseAnimationLoop(
    firstAnimatable: Animatable<Float, AnimationVector1D>,
    secondAnimatable: Animatable<Float, AnimationVector1D>,
) {
    runRippleAnimation(
        animatableOne = firstAnimatable,
        animatableTwo = secondAnimatable,
        repeatCount = 5,
        durationMillis = 500,
    )

    delay(4000L)

    runRippleAnimation(
        animatableOne = firstAnimatable,
        animatableTwo = secondAnimatable,
        repeatCount = 5,
        durationMillis = 500,
    )
}
