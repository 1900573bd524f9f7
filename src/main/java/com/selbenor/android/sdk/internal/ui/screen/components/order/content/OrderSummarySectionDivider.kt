/*
 * Draws a thin horizontal divider between order summary sections, taking its thickness and
 * vertical padding from the theme indents and its color from the Material outline color.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.content

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
internal fun OrderSummarySectionDivider(
    modifier: Modifier = Modifier
) {
    // Padding is chained after the caller's modifier, so the caller's modifiers sit outside this
    // padding.
    HorizontalDivider(
        modifier = modifier.padding(
            vertical = Theme.indents.x1_5
        ),
        thickness = Theme.indents.x0_125,
        color = MaterialTheme.colorScheme.outline
    )
}
