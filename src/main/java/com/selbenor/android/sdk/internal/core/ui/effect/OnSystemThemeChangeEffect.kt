package com.selbenor.android.sdk.internal.core.ui.effect

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import com.selbenor.android.sdk.internal.domain.model.SystemTheme

/**
 * Side-effect composable that invokes a listener when the system theme changes.
 * Triggers immediately on initial composition and again when the system theme changes.
 *
 * @param onSystemThemeChange Callback invoked with the resolved system theme
 */
@Composable
internal fun OnSystemThemeChangeEffect(
    onSystemThemeChange: (SystemTheme) -> Unit
) {
    // The listener can be replaced without restarting the effect or calling it again.
    val currentOnSystemThemeChange by rememberUpdatedState(onSystemThemeChange)
    val isDarkTheme = isSystemInDarkTheme()

    val resolvedSystemTheme = if (isDarkTheme) SystemTheme.DARK else SystemTheme.LIGHT

    // Keyed on the enum value, so the listener runs once on entry and then only when dark or light
    // actually flips.
    LaunchedEffect(resolvedSystemTheme) {
        currentOnSystemThemeChange(resolvedSystemTheme)
    }
}
