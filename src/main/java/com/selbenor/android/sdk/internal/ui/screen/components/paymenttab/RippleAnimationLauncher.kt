/*
 * Starts one ripple pulse by launching two sibling coroutines in the caller's scope, one for
 * radius and one for alpha, with the same duration; launchAnimations returns at once, leaving any
 * waiting to the scope's owner.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the radius and alpha animations of one ripple pulse in parallel.
 */
internal class RippleAnimationLauncher(
    private val scope: CoroutineScope,
    private val radius: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Int,
    private val alpha: Animatable<Float, AnimationVector1D>
) {
    fun launchAnimations() {
        scope.launch { RippleExpandAnimation(radius, durationMillis) }
        scope.launch { RippleFadeAnimation(alpha, durationMillis) }
    }
}
