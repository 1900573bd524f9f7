package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.compose.runtime.MutableState
import com.selbenor.android.sdk.internal.domain.state.Card
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection
import kotlinx.coroutines.delay

// Shows the highlight only after a delay while a card tab is selected
suspend fun tabEnableEffect(
    tapped: Boolean,
    tab: PaymentSelection?,
    visibleState: MutableState<Boolean>,
) {
    if (tapped) {
        visibleState.value = false
    } else if (tab !is Card) {
        visibleState.value = false
    } else {
        // Reset first so a highlight from an earlier card selection is hidden during the wait.
        visibleState.value = false
        // Cancellable; if the effect restarts within 4000 ms, the next line never runs.
        delay(4000)
        visibleState.value = true
    }
}
