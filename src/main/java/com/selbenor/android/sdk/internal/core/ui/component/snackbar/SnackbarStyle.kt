/*
 * The two colours a snackbar reads. Both functions are Composable, so implementations can read
 * theme values.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours of a snackbar. */
interface SnackbarStyle {
    @Composable
    fun containerColor(): Color

    @Composable
    fun contentColor(): Color
}
