/*
 * Fills the caller's Column with a full-width disclaimer about being redirected to web checkout,
 * followed by a primary button that invokes onWebCheckoutClick. As a ColumnScope extension it adds
 * no container of its own, so the caller decides the surrounding layout. The text and the button
 * share the same x2 horizontal indent so their edges line up.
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
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder

@Composable
fun ColumnScope.WebCheckoutFallbackContent(
    onWebCheckoutClick: () -> Unit
) {
    Text(
        text = stringResource(R.string.web_checkout_redirect_disclaimer),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalIndentsHolder.LocalIndents.current.x2),
        style = MaterialTheme.typography.bodyMedium
    )
    // Adds an x2 gap between the disclaimer and the button.
    SpacerComponent { x2 }
    // The forward arrow inside the button has no content description because the button label
    // already describes the action.
    PrimaryButton(
        text = stringResource(R.string.go_to_web_checkout_label),
        onClick = onWebCheckoutClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalIndentsHolder.LocalIndents.current.x2),
        content = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null
            )
        },
    )
}
