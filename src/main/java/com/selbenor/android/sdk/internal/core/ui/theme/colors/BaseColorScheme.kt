/*
 * Holds a scheme's numbered base colours and exposes role names as computed getters that alias
 * them, so changing one base colour moves every role built on it. The roles are not constructor
 * properties, so equals, hashCode, toString and copy consider only the base colours. For example,
 * copy(foreground900 = c) changes onSurface, text, textColor, textPrimary, tabRowContentColor and
 * selectedTabContent together.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * The base colours of a scheme; the named roles below are the colours the components read.
 */
internal data class BaseColorScheme(
    val primary: Color,
    val background0: Color,
    val background50: Color,
    val background200: Color,
    val background300: Color,
    val background500: Color,
    val accent500: Color,
    val accent700: Color,
    val accent900: Color,
    val accent1000: Color,
    val accent1100: Color,
    val secondary: Color,
    val success500: Color,
    val error500: Color,
    val success900: Color,
    val warning50: Color,
    val warning500: Color,
    val warning100: Color,
    val warning300: Color,
    val warning50Orange: Color,
    val warning300Orange: Color,
    val foreground900: Color,
    val foreground700: Color,
    val foreground500: Color,
    val foreground300: Color,
    val foregroundDivider: Color,
    val shadowColor50: Color,
    val shadowColor100: Color,
    val secondaryDisabled: Color,
) {
    val surface get() = background0
    val onSurface get() = foreground900
    val text get() = foreground900
    val textColor get() = foreground900
    val textPrimary get() = foreground900
    val textSecondary get() = foreground500
    val textButton get() = primary
    val placeholder get() = foreground300
    val accent get() = accent500
    val active get() = primary
    val focus get() = primary
    val border get() = foregroundDivider
    val borderColor get() = foregroundDivider
    val error get() = error500
    val errorColor get() = error500
    val errorText get() = error500
    /**
     * errorContainer shares error500 with error, errorColor and errorText.
     */
    val errorContainer get() = error500
    /**
     * Fixed to the palette's white whatever the scheme, as successContent is.
     */
    val errorContent get() = ColorPalette.white
    val successContainer get() = success500
    val successContent get() = ColorPalette.white
    /**
     * A new colour is derived on each read: success500 at 20% opacity with its RGB unchanged.
     */
    val successButtonBackgroundColor get() = success500.copy(alpha = 0.20f)
    val contentColor get() = foreground500
    val pressedContentColor get() = foreground700
    val footerText get() = foreground500
    val footerTextPressed get() = foreground700
    val indicatorColor get() = primary
    val tabRowContentColor get() = foreground900
    val selectedTabContent get() = foreground900
    val unselectedTabContent get() = foreground500
}
