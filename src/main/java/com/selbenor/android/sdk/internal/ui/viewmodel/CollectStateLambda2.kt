package com.selbenor.android.sdk.internal.ui.viewmodel

/**
 * Collects the view model's checkout flow and stores each emitted process state in the view model's state.
 */
private class CollectStateLambda2(
    val viewModel: PaymentViewModel
) {
    /**
     * Suspends until the checkout flow completes or the caller is cancelled.
     */
    suspend operator fun invoke() {
        val flow = viewModel.checkoutFlow
        // Each emission replaces the payment state in the view model.
        flow.collect(StateFieldUpdater(viewModel))
    }
}
