/*
 * Renders a tappable footer row of two small text labels from string resources with a spacer
 * between them. It calls onClick when tapped and tints both labels with the theme's pressed color
 * while held.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.footer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
fun RefundPolicy(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The interaction source is remembered so one instance survives recomposition; clickable below
    // emits press events into it, and collectIsPressedAsState turns them into state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The text switches to the pressed color while the row is held down.
    val contentColor = if (isPressed) {
        Theme.colorScheme.base.pressedContentColor
    } else {
        Theme.colorScheme.base.contentColor
    }
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both labels read the same contentColor, so they change color together.
        Text(
            text = stringResource(R.string.refund_policy_prefix_label),
            color = contentColor,
            style = Theme.typography.textTiny
        )
        SpacerComponent { x0_5 }
        Text(
            text = stringResource(R.string.refund_policy_suffix_label),
            color = contentColor,
            style = Theme.typography.textTiny
        )
    }
}
