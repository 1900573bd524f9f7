/*
 * Wraps the Material 3 outlined button with the theme's minimum height and corner shape, showing a
 * themed label followed by optional extra content in one vertically centred row.
 */
package com.selbenor.android.sdk.internal.core.ui.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    // Having no label argument, this call resolves to the Material 3 overload rather than
    // recursing; the theme's minimum height is added after the caller's modifier.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = Theme.indents.x6),
        enabled = enabled,
        shape = Theme.shapes.roundedCorner_x1_5,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Theme.indents.x1_5),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                color = Theme.colorScheme.base.text,
                style = MaterialTheme.typography.labelLarge,
            )
            // Extra content sits after the label, spaced by the theme gap; null draws nothing.
            content?.let { content.invoke() }
        }
    }
}
