/*
 * The error colour pair for snackbars, read from the theme's errorContainer and errorContent. Both
 * functions are Composable, so the colours are read during composition and follow the current
 * theme.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

data object ErrorSnackbarStyle : SnackbarStyle {
    @Composable
    override fun containerColor(): Color = Theme.colorScheme.base.errorContainer

    @Composable
    override fun contentColor(): Color = Theme.colorScheme.base.errorContent
}
