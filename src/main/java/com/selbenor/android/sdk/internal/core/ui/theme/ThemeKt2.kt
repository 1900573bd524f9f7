/*
 * Wraps content in the app theme. It picks dark or light from the explicit mode, falling back to
 * the system setting. It then provides the app's own indents, shapes, colors and typography as
 * composition locals. Around the content it sets the matching Material color scheme and the shared
 * Material typography.
 */
package com.selbenor.android.sdk.internal.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.Shapes
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.ThemeShapes
import com.selbenor.android.sdk.internal.core.ui.theme.typography.Typography2
import com.selbenor.android.sdk.internal.core.ui.theme.typography.TypographyLocal

@Composable
internal fun Theme(mode: UiMode? = null, content: @Composable () -> Unit) {
    // Any mode other than DARK or LIGHT, including the default null, follows the system dark-theme
    // setting.
    val darkTheme = when (mode) {
        UiMode.DARK -> true
        UiMode.LIGHT -> false
        else -> isSystemInDarkTheme()
    }

    val colors = if (darkTheme) {
        AppColors.DarkColors
    } else {
        AppColors.LightColors
    }

    val materialColors = if (darkTheme) {
        AppColors.DarkColorScheme
    } else {
        AppColors.LightColorScheme
    }

    // Indents, shapes and typography are built fresh on each call; only the colors and the
    // Material scheme differ between modes.
    CompositionLocalProvider(
        LocalIndentsHolder.LocalIndents provides Indents(),
        ThemeShapes.LocalShapes provides Shapes(),
        AppColors.LocalColors provides colors,
        TypographyLocal.LocalTypography provides Typography2()
    ) {
        MaterialTheme(
            colorScheme = materialColors,
            typography = TypographyLocal.MaterialTypography,
            content = content,
        )
    }
}
