/*
 * Chooses the lower part of the checkout column from the current screen: the status view for
 * Process, the payment form for PaymentScreen. As a ColumnScope extension, its content stacks
 * inside the caller's scrolling Column.
 */
package com.selbenor.android.sdk.internal.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.selbenor.android.sdk.internal.ui.screen.components.PaymentForm
import com.selbenor.android.sdk.internal.ui.screen.processing.PaymentStatusScreen
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun ColumnScope.PaymentBlockContent(
    paypalState: PaypalState,
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    currentScreen: Screen
) {
    // Used as a statement, so a Screen matching neither object composes nothing.
    when(currentScreen) {
        Process -> return PaymentStatusScreen(
            viewModel = viewModel,
            uiState = uiState,
            customMessage = uiState.customMessage
        )
        PaymentScreen -> return PaymentForm(paypalState = paypalState, uiState = uiState, viewModel = viewModel)
    }
}
