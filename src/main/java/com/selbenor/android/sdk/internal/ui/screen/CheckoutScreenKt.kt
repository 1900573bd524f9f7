/*
 * Renders the checkout body from the payment UI state. While the order is loading it shows a
 * progress indicator. Once an order exists it shows a two-pane or one-pane layout, chosen by
 * window width. PayPal state is collected from the view model, and the same value goes to
 * whichever layout is shown, along with the view model, the UI state and the current screen. If
 * the order is neither loading nor present, the column stays empty.
 */
package com.selbenor.android.sdk.internal.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.reusableView.ProgressIndicator
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlinx.coroutines.flow.asStateFlow

@Composable
internal fun CheckoutScreenContent(
    viewModel: PaymentViewModel,
    uiState: PaymentUiState,
    currentScreen: Screen,
) {
    // Remembered here, outside the branches, so the scroll position is kept while the shown branch
    // changes; only the one-pane layout uses it.
    val scrollState = rememberScrollState()
    // Collected as Compose state, so each PayPal state change recomposes this screen.
    val paypalState by viewModel.paypalState.asStateFlow().collectAsState()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when {
            // This check comes first, so while getting is true no layout is drawn, even if an
            // order is already set.
            uiState.orderState.getting -> {
                ProgressIndicator(
                    modifier = Modifier.padding(vertical = Theme.indents.x4),
                )

                // Adds space equal to the navigation bar inset below the indicator.
                Spacer(
                    modifier =
                        Modifier
                            .navigationBarsPadding()
                            .fillMaxWidth(),
                )
            }

            uiState.orderState.order != null -> {
                val windowsInfo = currentWindowAdaptiveInfo()
                // Two panes from a window width of at least 600dp
                val isWide =
                    remember(windowsInfo.windowSizeClass) {
                        windowsInfo.windowSizeClass.isWidthAtLeastBreakpoint(600)
                    }
                if (isWide) {
                    TwoPaneLayout(
                        paypalState = paypalState,
                        uiState = uiState,
                        viewModel = viewModel,
                        currentScreen = currentScreen,
                    )
                } else {
                    OnePaneLayoutContent(
                        viewModel = viewModel,
                        scrollState = scrollState,
                        uiState = uiState,
                        paypalState = paypalState,
                        currentScreen = currentScreen,
                    )
                }
            }
        }
    }
}
