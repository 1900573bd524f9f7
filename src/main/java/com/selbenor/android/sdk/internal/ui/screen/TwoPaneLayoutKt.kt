/*
 * Lays out the payment screen as a header above two side-by-side panes: the order on the left and
 * the current payment step on the right. The left pane is built from the shared PaymentUiState and
 * sends its actions back to PaymentViewModel. The right pane passes all four inputs unchanged to
 * PaymentBlockContent. Each pane remembers its own scroll state, so the two panes scroll
 * independently.
 */
package com.selbenor.android.sdk.internal.ui.screen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.screen.components.footer.FooterComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.OrderSummaryComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.OrderHeader
import com.selbenor.android.sdk.internal.ui.screen.components.ScreenHeader
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

import com.selbenor.android.sdk.common.api.models.order.OrderItem

@Composable
internal fun TwoPaneLayout(
    paypalState: PaypalState,
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    currentScreen: Screen,
) {

    // The header and the Row go straight into the caller's layout, so how they stack depends on
    // where TwoPaneLayout is called.
    ScreenHeader(viewModel::onClose)

    // Min intrinsic height gives the Row a fixed height for both panes to fill, so they end up
    // equally tall. The weights 0.4385 and 0.5615 add up to 1, so a 1000 dp row splits into 438.5
    // dp and 561.5 dp.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left pane: order items, order summary and footer
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.4385f)
                .verticalScroll(rememberScrollState())
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Order items with callbacks that expand or collapse them
            val orderItems = uiState.orderState.order?.items ?: emptyList<OrderItem>()
            // Expanding only clears the collapsed flag and leaves the collapsed-by-user flag as it
            // is.
            val showMoreAction: () -> Unit = {
                viewModel.setOrderItemsCollapsed(false)
            }

            // Collapsing also marks the collapse as made by the user.
            val showLessAction: () -> Unit = {
                viewModel.setOrderItemsCollapsed(true)
                viewModel.setOrderItemsCollapsedByUser(true)
            }

            // OrderHeader gets an empty list when there is no order, and reads its expanded state
            // from uiState, not from local state.
            OrderHeader(
                items = orderItems,
                expanded = uiState.orderItemsExpanded,
                onHideItemsClick = showLessAction,
                onExpandItemsClick = showMoreAction,
                modifier = Modifier
                    .fillMaxWidth()
            )
            // The order is passed as is here, so the summary receives null when no order is
            // loaded.
            OrderSummaryComponent(
                order = uiState.orderState.order,
                payment = uiState.payment,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Theme.indents.x2)
            )
            SpacerComponent(
                height = { x3 },
            )

            FooterComponent(
                modifier = Modifier.weight(1f),
                onUrlClick = viewModel::onFooterLinkClick
            )
            // This spacer has no height of its own, so it is as tall as the navigation bar inset.
            // This lets the end of the left pane scroll clear of the system bar.
            Spacer(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxWidth(),
            )
        }

        // Right pane: Display screen content
        Surface(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.5615f)
                .clip(Theme.shapes.sideElevation_x1),
            color = MaterialTheme.colorScheme.surfaceVariant,
            shadowElevation = Theme.indents.x1
        ) {
            // animateContentSize smooths height changes when the payment content switches.
            Column(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PaymentBlockContent(
                    paypalState = paypalState,
                    uiState = uiState,
                    viewModel = viewModel,
                    currentScreen = currentScreen,
                )
                // This does the same inset job as the left pane's spacer, keeping the last payment
                // controls above the navigation bar.
                Spacer(
                    modifier =
                        Modifier
                            .navigationBarsPadding()
                            .fillMaxWidth(),
                )
            }
        }
    }
}
