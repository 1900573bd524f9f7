package com.selbenor.android.sdk.internal.core.ui.component.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents

/**
 * A square gap whose side is picked from the theme's [Indents]: vertical space in a column,
 * horizontal space in a row.
 */
@Composable
fun SpacerComponent(height: @Composable Indents.() -> Dp) {
    Spacer(modifier = Modifier.size(Theme.indents.height()))
}
