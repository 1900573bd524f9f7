/*
 * Lays out the single-column checkout screen: a header with a back action, then a scrolling column
 * with the order header, an animated order summary and its toggle, the payment block for the
 * current screen, and a footer. Every visible flag is read from the passed PaymentUiState, and
 * every tap goes back to PaymentViewModel through small helpers, so the layout keeps no state of
 * its own. Expanding the item list opens the overlay and also collapses the summary.
 */
package com.selbenor.android.sdk.internal.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.ui.screen.components.footer.FooterComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.OrderSummaryButton
import com.selbenor.android.sdk.internal.ui.screen.components.order.OrderSummaryComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.OrderHeader
import com.selbenor.android.sdk.internal.ui.screen.components.ScreenHeader
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun OnePaneLayoutContent(
    viewModel: PaymentViewModel,
    scrollState: ScrollState,
    uiState: PaymentUiState,
    paypalState: PaypalState,
    currentScreen: Screen
) {
    // The header sits outside the scrolling Column, so scrollState moves only the content below
    // it.
    ScreenHeader(
        onBackClick = viewModel::closeCheckout
    )
    SpacerComponent(
        height = { x1 }
    )
    // The scroll position lives in the caller's scrollState, and animateContentSize eases height
    // changes when the summary opens or closes.
    Column(
        Modifier
            .verticalScroll(scrollState)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A missing order yields an empty list, so OrderHeader always gets a non-null list.
        val items = uiState.orderState.order?.items ?: emptyList()
        OrderHeader(
            items = items,
            expanded = uiState.orderItemsExpanded,
            onHideItemsClick = {
                hideCheckoutOverlay(viewModel)
            },
            onExpandItemsClick = {
                showCheckoutOverlay(viewModel)
            },
            modifier = Modifier.fillMaxWidth()
        )
        AnimatedVisibility(visible = uiState.orderSummaryExpanded) {
            AnimatedOrderContent(uiState)
        }
        OrderSummaryButton(
            {
                updateVisibility(viewModel, uiState)
            },
            uiState.orderSummaryExpanded,
            Modifier
                .align(Alignment.End)
                .padding(
                    start = LocalIndents.current.x2,
                    end = LocalIndents.current.x0_5
                )
        )
        PaymentBlockContent(paypalState, uiState, viewModel, currentScreen)
        SpacerComponent(
            height = { x3 }
        )
        FooterComponent(
            onUrlClick = viewModel::openUrl
        )
        // An empty spacer padded by the navigation bar inset takes that inset's height, keeping
        // the footer above the system bar.
        Spacer(
            Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
        )
    }
}

private fun hideCheckoutOverlay(viewModel: PaymentViewModel) {
    viewModel.setOverlayVisible(false)
}

/**
 * Opening the item overlay also hides the summary, so the two expanded views do not stack.
 */
private fun showCheckoutOverlay(viewModel: PaymentViewModel) {
    viewModel.setOverlayVisible(true)
    viewModel.setOrderSummaryHidden(true)
}

/**
 * Passing the current expanded flag as the hidden value flips it: expanded true sends true and
 * hides the summary, false sends false and shows it.
 */
private fun updateVisibility(viewModel: PaymentViewModel, uiState: PaymentUiState) {
    viewModel.setOrderSummaryHidden(uiState.orderSummaryExpanded)
}

/**
 * The summary and its trailing spacer sit inside one AnimatedVisibility, so they appear and vanish
 * together.
 */
@Composable
private fun AnimatedOrderContent(uiState: PaymentUiState) {
    OrderSummaryComponent(
        uiState.orderState.order,
        uiState.payment,
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = LocalIndents.current.x2
            )
    )
    SpacerComponent(
        height = { x1 }
    )
}
