package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.delay

/**
 * Background animation sequence with delayed repetition.
 */
internal suspend fun TabPulseAnimationLoop(
    firstAnimatable: Animatable<Float, AnimationVector1D>,
    secondAnimatable: Animatable<Float, AnimationVector1D>,
) {
    runRippleAnimation(
        radius = firstAnimatable,
        alpha = secondAnimatable,
        infiniteVariable = 5,
        repeatCount = 500,
    )

    delay(4000L)

    runRippleAnimation(
        radius = firstAnimatable,
        alpha = secondAnimatable,
        infiniteVariable = 5,
        repeatCount = 500,
    )
}
