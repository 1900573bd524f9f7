/*
 * Draws the tab bar and, below it, the content for the selected payment tab, both read from one
 * PaymentUiState. Tab clicks go to the view model through changePaymentTab. The content is chosen
 * only from selectedPaymentTab.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.state.Card
import com.selbenor.android.sdk.internal.domain.state.GooglePay
import com.selbenor.android.sdk.internal.domain.state.Other
import com.selbenor.android.sdk.internal.domain.state.PayPalState
import com.selbenor.android.sdk.internal.domain.state.PixState
import com.selbenor.android.sdk.internal.ui.screen.components.paymenttab.PaymentTabBar
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * Renders the payment tab bar and the content of the selected tab.
 */
@Composable
internal fun ColumnScope.PaymentMethods(uiState: PaymentUiState, viewModel: PaymentViewModel, paypalState: PaypalState) {
    val selectedTab = uiState.selectedPaymentTab
    val paymentTabs = uiState.paymentTabs

    // The listener is remembered per view model, so the same ChangePaymentTabReference instance is
    // passed on each recomposition until the view model changes. A new lambda would be a new
    // argument every time.
    PaymentTabBar(
        paymentTabs = paymentTabs,
        selectedTab = selectedTab,
        onTabChange = remember(viewModel) { ChangePaymentTabReference(viewModel) }
    )

    // Other and GooglePay show their own content. Card, PayPal and Pix share one layout: the
    // fields, then the pay button.
    when (selectedTab) {
        is Other -> {
            SpacerComponent { x2 }
            OtherTabContent(uiState = uiState, viewModel = viewModel, paypalState = paypalState, paymentMethod = selectedTab.paymentMethod)
        }
        is GooglePay -> {
            SpacerComponent { x2 }
            // This tab shows no fields. It reports the click under the key google_pay.
            GooglePayTabContent(onWebCheckoutClick = { viewModel.onPaymentMethodClick("google_pay") })
        }
        is Card, is PayPalState, is PixState -> {
            Fields(uiState, viewModel)
            SpacerComponent { x2 }
            PayButtonContainer(
                uiState = uiState,
                paypalState = paypalState,
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Theme.indents.x2)
            )
        }
        // With no tab selected, only the tab bar is drawn.
        null -> Unit
    }
}
