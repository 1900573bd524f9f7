/*
 * Draws a thin outline-coloured divider and, under it, a full-width clickable row that calls
 * onWebCheckoutClick. Both the label and the redirect icon take the accent colour from
 * LocalContentColor instead of receiving a colour each. Accessibility gets a button role, a click
 * label that repeats the visible text, and a separate description for the icon.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
fun PaymentMethodDropdownFooter(
    onWebCheckoutClick: () -> Unit
) {
    // Read once for the divider thickness; the row padding below reads Theme.indents directly.
    val indents = Theme.indents

    HorizontalDivider(
        thickness = indents.x0_125,
        color = MaterialTheme.colorScheme.outline
    )

    // Text and Icon default to LocalContentColor, so overriding it here tints both at once.
    CompositionLocalProvider(
        LocalContentColor provides Theme.colorScheme.base.accent
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    role = Role.Button,
                    onClickLabel = stringResource(R.string.web_checkout_all_methods_label),
                    onClick = onWebCheckoutClick
                )
                .padding(
                    vertical = Theme.indents.x2_25,
                    horizontal = Theme.indents.x2
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.web_checkout_all_methods_label),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_redirect),
                contentDescription = stringResource(R.string.go_to_web_checkout_label)
            )
        }
    }
}
