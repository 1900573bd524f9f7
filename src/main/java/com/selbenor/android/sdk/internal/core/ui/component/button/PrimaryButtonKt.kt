/*
 * Draws a Material3 button whose colors, clickability and inner content all depend on `enabled`
 * and `state`. Colors come from the app color scheme, while sizes and corner shape come from
 * composition locals. The button only accepts clicks in the DEFAULT state. Its row shows a
 * progress spinner while LOADING, and otherwise shows the label followed by optional extra
 * content.
 */
package com.selbenor.android.sdk.internal.core.ui.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.ThemeShapes

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
    state: ButtonState = ButtonState.DEFAULT,
) {
    val colorScheme = AppColors.LocalColors.current
    // Either `enabled = false` or the DISABLED state gives the disabled look, so a LOADING button
    // with `enabled` true keeps the primary colors.
    val buttonBackgroundColor = if (enabled && state != ButtonState.DISABLED) {
        colorScheme.base.primary
    } else {
        colorScheme.brandDisabledColor
    }
    val buttonContentColor = if (enabled && state != ButtonState.DISABLED) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        colorScheme.disabledPrimaryButtonContentColor
    }
    val indents = LocalIndentsHolder.LocalIndents.current
    Button(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = indents.x6),
        enabled = state == ButtonState.DEFAULT,
        shape = ThemeShapes.LocalShapes.current.roundedCorner_x1_5,
        colors = ButtonColors(
            containerColor = buttonBackgroundColor,
            contentColor = buttonContentColor,
            disabledContainerColor = buttonBackgroundColor,
            disabledContentColor = buttonContentColor,
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(indents.x1_5),
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (state) {
                ButtonState.LOADING -> {
                    // The spinner takes onPrimary from MaterialTheme, not `buttonContentColor`.
                    CircularProgressIndicator(
                        modifier = Modifier.size(indents.x3),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }

                ButtonState.DEFAULT, ButtonState.DISABLED -> {
                    Text(
                        text = text,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Extra content follows the label, spaced `indents.x1_5` apart by the row.
                    content?.invoke()
                }
            }
        }
    }
}
