/*
 * Defines the fixed light and dark color sets of the app theme and the Material color schemes
 * derived from them. Each set maps named roles to palette entries or literal colors. The Material
 * schemes read primary and secondary back from those sets. The composition local carrying the
 * active set has no usable default, so it must be provided, as Theme does, before any read.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

internal object AppColors {

    /**
     * In the light set, backgrounds come from the grey scale and accents from the blue scale.
     * successButtonBackgroundColor is not passed, so it takes its default from success.
     */
    val LightColors = AppColorScheme(
        base = BaseColorScheme(
            primary = ColorPalette.blue700,
            background0 = ColorPalette.grey50,
            background50 = ColorPalette.grey100,
            background200 = ColorPalette.grey200,
            background300 = ColorPalette.grey300,
            background500 = ColorPalette.grey400,
            accent500 = ColorPalette.blue700,
            accent700 = ColorPalette.blue800,
            accent900 = ColorPalette.blue900,
            accent1000 = ColorPalette.blue1000,
            accent1100 = ColorPalette.blue1100,
            secondary = ColorPalette.orange500,
            success500 = ColorPalette.green700,
            error500 = ColorPalette.red500,
            success900 = ColorPalette.green800,
            warning50 = ColorPalette.amber50,
            warning500 = ColorPalette.amber500,
            warning100 = ColorPalette.amber100,
            warning300 = ColorPalette.amber300,
            warning50Orange = ColorPalette.orange50,
            warning300Orange = ColorPalette.orange200,
            foreground900 = ColorPalette.black,
            foreground700 = ColorPalette.slate600,
            foreground500 = ColorPalette.slate500,
            foreground300 = ColorPalette.slate400,
            foregroundDivider = ColorPalette.stroke,
            shadowColor50 = ColorPalette.pink50,
            shadowColor100 = ColorPalette.pink100,
            secondaryDisabled = Color(0xFFEAECF0)
        ),
        layout = LayoutColors(foreground500 = ColorPalette.pink50),
        brandDisabledColor = Color(0x80006FEE),
        navButtonColor = Color(0xFF71717A),
        disabledPrimaryButtonContentColor = Color(0xFFFFFFFF),
        success = Color(0xFF17C964),
        shimmerBaseColor = Color(0xFF71717A).copy(alpha = 0.1f),
        shimmerHighlightColor = Color(0xFF71717A).copy(alpha = 0.2f),
    )

    /**
     * The dark set mirrors the light roles with the two scales swapped. Backgrounds run through
     * the blue scale, from blue1100 at background0 to blue700 at background500. Accents run
     * through the grey scale, from grey400 at accent500 to grey50 at accent1100.
     */
    val DarkColors = AppColorScheme(
        base = BaseColorScheme(
            primary = ColorPalette.blue700,
            background0 = ColorPalette.blue1100,
            background50 = ColorPalette.blue1000,
            background200 = ColorPalette.blue900,
            background300 = ColorPalette.blue800,
            background500 = ColorPalette.blue700,
            accent500 = ColorPalette.grey400,
            accent700 = ColorPalette.grey300,
            accent900 = ColorPalette.grey200,
            accent1000 = ColorPalette.grey100,
            accent1100 = ColorPalette.grey50,
            secondary = ColorPalette.orange400,
            success500 = ColorPalette.green700,
            error500 = ColorPalette.red500,
            success900 = ColorPalette.green800,
            warning50 = ColorPalette.amber50,
            warning500 = ColorPalette.amber500,
            warning100 = ColorPalette.orange300,
            warning300 = ColorPalette.orange100,
            warning50Orange = ColorPalette.amber400,
            warning300Orange = ColorPalette.amber200,
            foreground900 = ColorPalette.white,
            foreground700 = ColorPalette.pink300,
            foreground500 = ColorPalette.pink200,
            foreground300 = ColorPalette.pink100,
            foregroundDivider = ColorPalette.pink50,
            shadowColor50 = ColorPalette.stroke,
            shadowColor100 = ColorPalette.slate400,
            secondaryDisabled = Color(0xFF1F242F)
        ),
        layout = LayoutColors(foreground500 = ColorPalette.stroke),
        brandDisabledColor = Color(0x80006FEE),
        navButtonColor = Color(0xFFFFFFFF),
        disabledPrimaryButtonContentColor = Color(0xFFFFFFFF).copy(alpha = 0.5f),
        success = Color(0xFF17C964),
        shimmerBaseColor = Color(0xFFFFFFFF).copy(alpha = 0.1f),
        shimmerHighlightColor = Color(0xFFFFFFFF).copy(alpha = 0.2f)
    )

    /**
     * This is a static local, so replacing the provided value recomposes the whole providing
     * subtree instead of tracking individual readers. That suits a value set once per theme.
     */
    val LocalColors = staticCompositionLocalOf { defaultColors() }

    /**
     * Reached only when LocalColors is read with no provider above it. A missing Theme wrapper
     * then fails with an IllegalStateException instead of falling back to silent default colors.
     */
    private fun defaultColors(): AppColorScheme {
        throw IllegalStateException("No Colors provided")
    }

    /**
     * This must stay below LightColors, which it reads while the object initialises. Only primary
     * and secondary come from the app set; backgrounds, surfaces, on-colors and outline are set
     * directly here.
     */
    val LightColorScheme = lightColorScheme(
        primary = LightColors.base.primary,
        onPrimary = Color.White,
        secondary = LightColors.base.secondary,
        onSecondary = Color.Black,
        background = Color.White,
        onBackground = Color.Black,
        surface = Color.White,
        onSurface = Color.Black,
        surfaceVariant = Color.White,
        outline = Color(0xFFE4E4E7)
    )


    /**
     * This follows the same pattern for dark. Primary and secondary come from DarkColors, which
     * must be initialised first. The background and surfaces are black, and the surface variant
     * and outline use literal colors.
     */
    val DarkColorScheme = darkColorScheme(
        primary = DarkColors.base.primary,
        onPrimary = Color.White,
        secondary = DarkColors.base.secondary,
        onSecondary = Color.Black,
        background = Color.Black,
        onBackground = Color.White,
        surface = Color.Black,
        onSurface = Color.White,
        surfaceVariant = Color(0xFF18181B),
        outline = Color(0xFF3F3F46)
    )

}
