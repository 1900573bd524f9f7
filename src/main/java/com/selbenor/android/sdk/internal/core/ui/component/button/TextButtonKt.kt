/*
 * Renders a Material 3 text button showing the given label in the given color (primary by
 * default), with the theme's bodyMedium style and the shared x1_5 rounded shape. Click handling,
 * enabled state and content padding pass straight through, and an optional trailing icon follows
 * the label.
 */
package com.selbenor.android.sdk.internal.core.ui.component.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.shapes

@Composable
fun TextButton(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null,
    color: Color = colorScheme.base.primary,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding
) {
    // This call passes shape and a content lambda, which the enclosing function does not accept,
    // so it resolves to the Material 3 TextButton rather than recursing into this one.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shapes.roundedCorner_x1_5,
        contentPadding = contentPadding
    ) {
        Text(
            text = label,
            color = color,
            style = MaterialTheme.typography.bodyMedium
        )
        // The spacer is added only together with an icon, so a button without one shows just the
        // label.
        if (trailingIcon != null) {
            SpacerComponent(height = { x1 })
            trailingIcon()
        }
    }
}
