/*
 * Returns the given UI state's paymentState unchanged, reading nothing else from it.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.state.ProcessState

internal class StateMessageLambda {
    suspend operator fun invoke(uiState: PaymentUiState): ProcessState {
        return uiState.paymentState
    }
}
