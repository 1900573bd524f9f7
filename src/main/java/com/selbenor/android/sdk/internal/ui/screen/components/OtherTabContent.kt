/*
 * Fills the "other" tab of a column. When the state lists other payment methods, it shows a
 * selector bound to view model callbacks, then content for the selected method: a Google Pay
 * block, nothing, or input fields with a pay button. With no other methods it shows only a web
 * checkout fallback. Every tab switch here goes through viewModel.selectTab with a string key.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.ui.screen.components.payment.method.OtherPaymentMethodsField
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun ColumnScope.OtherTabContent(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    paypalState: PaypalState,
    paymentMethod: PaymentMethod?
) {
    // An empty otherPaymentMethods list skips the selector and falls through to the web checkout
    // fallback.
    if (uiState.otherPaymentMethods.isNotEmpty()) {
        SpacerComponent { x2 }

        // The field holds no state of its own. Expansion and selection live in uiState and change
        // only through the view model.
        OtherPaymentMethodsField(
            paymentMethods = uiState.otherPaymentMethods,
            selectedMethod = paymentMethod,
            expanded = uiState.otherPaymentMethodSelectorExpanded,
            onExpandedChange = viewModel::changeOtherPaymentMethodSelectorExpanded,
            onPaymentMethodChange = viewModel::changeOtherPaymentMethod,
            onWebCheckoutClick = { viewModel.selectTab("other") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalIndents.current.x2)
        )

        // GooglePay is tested first, so a Google Pay method never reaches the generic fields and
        // pay button.
        when (paymentMethod) {
            is GooglePay ->  {
                SpacerComponent { x2 }
                GooglePayTabContent {
                    viewModel.selectTab("google_pay")
                }
            }
            // No method selected yet, so nothing is drawn below the selector.
            null -> {}
            else -> {
                // Any other method gets the shared fields, then a pay button padded like the
                // selector.
                Fields(uiState, viewModel)
                SpacerComponent { x2 }
                PayButtonContainer(uiState, paypalState, viewModel, Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalIndents.current.x2))
            }
        }
    } else {
        // This makes the same selectTab("other") call as the selector's web checkout action.
        WebCheckoutFallbackContent {
            viewModel.selectTab("other")
        }
    }
}
