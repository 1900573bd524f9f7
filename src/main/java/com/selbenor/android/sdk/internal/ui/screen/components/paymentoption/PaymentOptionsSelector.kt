/*
 * Renders the payment-options picker: a header row with a label and a close control, one item per
 * payment option, and an add-new entry at the bottom. State comes in as PaymentUiState. User
 * actions go to PaymentViewModel through the two click helpers, and each helper records an
 * analytics event before changing view-model state. Both helpers end with
 * setPaymentOptionsSelectorVisible(false), so dismissal goes through view-model state rather than
 * anything held here.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * The event is tracked before the action, so the click is still recorded if addNewPaymentOption
 * throws.
 */
internal fun onAddNewClick(viewModel: PaymentViewModel) {
    viewModel.trackEvent("payment_options", "add_new", "click")
    viewModel.addNewPaymentOption()
    viewModel.setPaymentOptionsSelectorVisible(false)
}

/**
 * Close only hides the selector and changes no payment option state.
 */
internal fun onCloseClick(viewModel: PaymentViewModel) {
    viewModel.trackEvent("payment_options", "close", "click")
    viewModel.setPaymentOptionsSelectorVisible(false)
}

@Composable
internal fun PaymentOptionsSelector(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label the width left after the spacer and trailing control, so
            // a long label wraps instead of pushing the close button out of the row.
            Text(
                text = stringResource(id = R.string.payment_options_selector_label),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )

            SpacerComponent(height = { x1 })

            // While an option is being edited a loader replaces the close button
            if (uiState.paymentOptionEditing) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(Theme.indents.x3)
                )
            } else {
                TextButton(
                    onClick = { onCloseClick(viewModel) },
                    label = stringResource(id = R.string.close_button)
                )
            }
        }

        // An empty list still shows the header and the add-new entry.
        uiState.paymentOptions.forEach {
            // Keying by id keeps each item's composition state with its option when options are
            // reordered or removed.
            key(it.id) {
                PaymentOptionItem(viewModel, it, uiState)
            }
        }

        AddPaymentOptionItem(onClick = { onAddNewClick(viewModel) })
    }
}
