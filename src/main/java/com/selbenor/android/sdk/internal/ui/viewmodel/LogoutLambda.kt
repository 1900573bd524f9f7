/*
 * Delegates logout to the view model's logoutUseCase and changes no UI state itself.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

internal class LogoutLambda(private val viewModel: PaymentViewModel) {
    suspend operator fun invoke() {
        applyRefreshRepo(viewModel)
    }

    private suspend fun applyRefreshRepo(viewModel: PaymentViewModel) {
        viewModel.logoutUseCase.execute()
    }
}
