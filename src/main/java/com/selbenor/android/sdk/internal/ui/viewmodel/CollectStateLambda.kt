/*
 * Watches paymentState changes, drops repeats equal to the previous value, and passes success
 * states on to purchase tracking and redirect handling.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

internal class CollectStateLambda(private val viewModel: PaymentViewModel) {
    suspend fun collect() {
        viewModel.uiState
            .mapLatest { it.paymentState }
            .distinctUntilChanged()
            .collect(DistinctStateCollector(PurchaseAnalyticsCollector(viewModel)))
    }
}
