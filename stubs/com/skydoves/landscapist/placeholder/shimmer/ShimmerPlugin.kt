// Stand-in for landscapist-placeholder's shimmer (its JVM artifacts are not on Maven Central): while
// the image loads, its area pulses between the shimmer's base and highlight colours.
package com.skydoves.landscapist.placeholder.shimmer

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.skydoves.landscapist.components.ImagePlugin

sealed class Shimmer {
    abstract val baseColor: Color
    abstract val highlightColor: Color

    data class Resonate(override val baseColor: Color, override val highlightColor: Color) : Shimmer()
}

class ShimmerPlugin(val shimmer: Shimmer) : ImagePlugin {
    @Composable
    fun Content() {
        val transition = rememberInfiniteTransition(label = "shimmer")
        val color by transition.animateColor(
            initialValue = shimmer.baseColor,
            targetValue = shimmer.highlightColor,
            animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
            label = "shimmerColor",
        )
        Box(Modifier.fillMaxSize().background(color))
    }
}
