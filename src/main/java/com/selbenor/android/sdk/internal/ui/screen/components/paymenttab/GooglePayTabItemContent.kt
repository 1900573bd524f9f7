/*
 * Shows the Google Pay tab's content, with a success-coloured ripple behind it once a remembered
 * flag turns true. tabEnableEffect sets that flag from a launched effect, and each recomposition
 * reads the flag to choose the plain or the rippled layout.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.domain.state.GooglePay
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection
import com.selbenor.android.sdk.internal.ui.screen.LocalLastGestureWasTap

@Composable
internal fun GooglePayTabItemContent(
    tabType: GooglePay,
    tab: PaymentSelection?,
) {
    val lastGestureWasTap = LocalLastGestureWasTap.current
    val visibleState = remember { mutableStateOf(false) }

    // A change to either key cancels the pending delay and restarts the effect, so the ripple
    // appears only after a Card selection is held for 4000 ms with no tap.
    LaunchedEffect(tab, lastGestureWasTap) {
        tabEnableEffect(lastGestureWasTap, tab, visibleState)
    }

    if (visibleState.value) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            RippleEffect(
                color = colorScheme.base.successButtonBackgroundColor,
                modifier = Modifier.fillMaxSize(),
            )
            PaymentTabItemContent(tabType, tabType.icon)
        }
    } else {
        PaymentTabItemContent(tabType, tabType.icon)
    }
}
