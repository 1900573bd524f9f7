/*
 * Builds the shared shell for payment option rows: a full-width Row with a minimum height and a
 * rounded outline, which acts as a button when tapped and centres its children vertically. Callers
 * supply only the click handler and the row content, which runs inside RowScope so children can
 * use weight.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
public fun PaymentOptionItemContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
    ) {
    // Modifier order matters: the caller's modifier comes first, clipping before clickable keeps
    // the press ripple inside the rounded shape, and padding after clickable keeps the padded area
    // part of the touch target.
    Row(
        modifier = modifier
            .heightIn(min = Theme.indents.x10)
            .fillMaxWidth()
            .border(
                width = Theme.indents.x0_125,
                color = MaterialTheme.colorScheme.outline,
                shape = MaterialTheme.shapes.medium,
            )
            .clip(MaterialTheme.shapes.medium)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(
                start = Theme.indents.x2,
                top = Theme.indents.x2,
                end = Theme.indents.x1,
                bottom = Theme.indents.x2,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}
