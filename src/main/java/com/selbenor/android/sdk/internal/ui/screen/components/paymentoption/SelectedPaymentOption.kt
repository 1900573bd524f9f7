/*
 * Shows the chosen payment option as one row: a pay-with caption above the option's logo and name
 * on the left, and a change button on the right. It holds no state and takes no view model. The
 * change action is whatever onChangeClick the caller supplies.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.PaymentOption

@Composable
internal fun SelectedPaymentOption(
    paymentOption: PaymentOption,
    onChangeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween puts the caption column at the start and the change button at the end, with any
    // free width between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.pay_with_button),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PaymentOptionLogo(paymentOption)

                SpacerComponent(height = { x1 })

                // A null displayName renders as an empty string, so the logo still shows and the
                // row keeps its shape when the option has no name.
                Text(
                    text = paymentOption.data.displayName ?: "",
                    color = Theme.colorScheme.base.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // The click is passed through unchanged, so any tracking or visibility change is left to
        // the caller.
        TextButton(
            onClick = onChangeClick,
            label = stringResource(id = R.string.change_button)
        )
    }
}
