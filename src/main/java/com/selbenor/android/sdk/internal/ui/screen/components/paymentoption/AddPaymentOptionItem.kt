/*
 * Renders the tappable "add new payment option" row: an add icon, a spacer and a one-line label
 * inside the shared bordered container, with the click passed straight to the caller.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
public fun AddPaymentOptionItem(onClick: () -> Unit) {
    // The lambda runs with a RowScope receiver, which is what makes Modifier.weight available to
    // the label below.
    PaymentOptionItemContainer(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = stringResource(R.string.payment_options_selector_add_new),
            modifier = Modifier.size(Theme.indents.x3),
        )
        SpacerComponent { x2 }
        // Weight 1 gives the label all the width left after the icon and spacer, so a long
        // translation is cut to one line with an ellipsis instead of widening the row.
        Text(
            text = stringResource(R.string.payment_options_selector_add_new),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Preview
@Composable
private fun AddPaymentOptionItemPreview() {
    AddPaymentOptionItem(onClick = { })
}
