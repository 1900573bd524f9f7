/*
 * Runs the expanding phase of a ripple by moving a shared float animatable to 0.8f, suspending the
 * caller until it gets there.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * Animates the value to 0.8f with linear easing.
 */
internal suspend fun RippleExpandAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    durationMillis: Int,
) {
    // The animation starts from the current value at a constant rate. From 0f over 500 ms, the
    // value is 0.4f at 250 ms.
    animatable.animateTo(
        targetValue = 0.8f,
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = LinearEasing
        )
    )
}
