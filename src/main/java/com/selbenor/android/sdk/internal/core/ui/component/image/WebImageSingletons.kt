/*
 * Builds the loading shimmer used by WebImage: a transparent base with a highlight color taken
 * from the current theme colors, attached as a plugin to the passed image component.
 */
package com.selbenor.android.sdk.internal.core.ui.component.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.placeholder.shimmer.Shimmer
import com.skydoves.landscapist.placeholder.shimmer.ShimmerPlugin

@Composable
internal fun ShimmerPlaceholder(component: ImagePluginComponent) {
    val resonate = Shimmer.Resonate(
        baseColor = Color.Transparent,
        highlightColor = AppColors.LocalColors.current.shimmerHighlightColor,
    )
    // The unary plus adds the plugin to the component's plugin list.
    with(component) { +ShimmerPlugin(resonate) }
}
