/*
 * Bundles one theme's colors: the shared base roles, the layout colors and a few
 * component-specific colors. successButtonBackgroundColor defaults to success at 20% alpha unless
 * it is given.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors

import androidx.compose.ui.graphics.Color

internal data class AppColorScheme(
    val base: BaseColorScheme,
    val layout: LayoutColors,
    val brandDisabledColor: Color,
    val navButtonColor: Color,
    val disabledPrimaryButtonContentColor: Color,
    val success: Color,
    val successButtonBackgroundColor: Color = success.copy(alpha = 0.20f),
    val shimmerBaseColor: Color,
    val shimmerHighlightColor: Color
)
