/*
 * Renders a tappable footer label whose colour switches from the footer colour to the
 * pressed-footer colour while a press is in progress, with no ripple or other visual indication.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.footer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
fun ClickableFooterText(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The remembered source is shared by clickable and the pressed-state collector, so one press
    // both triggers onClick and recolours the text; remember keeps the same source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val textStyle = Theme.typography.textTiny
    val textColor = if (isPressed) Theme.colorScheme.base.footerTextPressed else Theme.colorScheme.base.footerText

    Text(
        text = text,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        color = textColor,
        style = textStyle
    )
}
