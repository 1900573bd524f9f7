/*
 * Lays out the Google Pay tab: a full-width redirect disclaimer, a spacer, then a full-width
 * primary button with a forward arrow. The click goes straight to onWebCheckoutClick, so the
 * caller decides what opening the web checkout does. Because it extends ColumnScope, it can only
 * be called inside a Column, which stacks the three children in order. Both the text and the
 * button use the same x2 horizontal indent, so their edges line up.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents

/**
 * Content of the Google Pay tab: a redirect disclaimer and a primary button that opens the web checkout.
 */
@Composable
fun ColumnScope.GooglePayTabContent(onWebCheckoutClick: () -> Unit) {
    // Horizontal padding comes from LocalIndents.current.x2, and vertical padding is zero, so
    // spacing between items is left to the spacer.
    Text(
        text = stringResource(R.string.google_pay_redirect_disclaimer),
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalIndents.current.x2, vertical = 0.dp)
    )
    // The lambda picks the x2 indent, the same step used for the side padding.
    SpacerComponent { x2 }
    // The arrow icon has a null contentDescription, so it is treated as decorative and the button
    // text carries the meaning.
    PrimaryButton(
        text = stringResource(R.string.google_pay_web_checkout_button),
        onClick = onWebCheckoutClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalIndents.current.x2, vertical = 0.dp),
        content = { Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null) },
    )
}
