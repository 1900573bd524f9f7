/*
 * Deletes a payment option and then brings the view model's option list and selection back in
 * line. The editing flag is raised before the delete call. If the delete succeeds, the list is
 * reloaded from the loader; if that reload fails, the removed option is taken out of the list
 * already in state. Either way withPaymentOptions stores the list and lowers the flag. If the
 * deleted option was the selected one, selection moves to a replacement and a "select_content"
 * event is tracked. A failed delete only lowers the flag and shows the error in a snackbar.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure
import com.selbenor.android.sdk.internal.domain.model.FailureWithError
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionDeleted
import com.selbenor.android.sdk.internal.domain.model.SuccessResult
import com.selbenor.android.sdk.internal.domain.model.SuccessWithOptions
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar
import com.selbenor.android.sdk.internal.ui.state.ShowSuccessSnackbar
import kotlinx.collections.immutable.toPersistentList

/**
 * Suspends through the delete call and, on success, the reload. Every branch ends with
 * paymentOptionEditing set back to false.
 */
internal suspend fun PaymentViewModel.continueAfterRemovingPaymentOption(option: PaymentOption) {
        updateState { it.withRemovalStarted() }
        val continuation =  paymentOptionDeleter.deletePaymentOption(option.id)

       when(continuation) {
            SuccessResult -> {
                // Read before the list is replaced, so it compares against the selection as it was
                // when the delete happened.
                val isSelected = option.id == uiState.value.selectedPaymentOption?.id
                val deviceOptionsResult = paymentOptionsLoader.loadPaymentOptions()
                val options: List<PaymentOption>
                when(deviceOptionsResult) {
                    is SuccessWithOptions -> {
                        options = deviceOptionsResult.options
                        // Picks the option flagged isDefault, else the first one. For example, [A,
                        // B(default)] gives B, [A, B] gives A, and an empty list gives null.
                        val defaultOption = options.firstOrNull { it.isDefault } ?: options.firstOrNull()
                        updateState { it.withPaymentOptions(options) }
                        // An empty list always resets the selection, even when the deleted option
                        // was not the selected one.
                        if (options.isEmpty()) {
                            resetSelectedPaymentOption()
                        }else if (isSelected) {
                            // Runs only when the deleted option was selected. Otherwise the
                            // current selection is left as it is.
                            selectPaymentOption(defaultOption)
                            defaultOption?.let {
                                val eventParameters = mapOf(
                                    "content_type" to it.paymentMethodName,
                                )
                                eventTracker.trackEvent("select_content", eventParameters)
                            }
                        }
                    }

                    is FailureWithError -> {
                        // Fallback when the reload fails: the list from state minus the deleted
                        // option, so the UI still drops it.
                        options = uiState.value.paymentOptions.remove(option)
                        updateState { it.withPaymentOptions(options) }
                        if (options.isEmpty()) {
                            resetSelectedPaymentOption()
                        }else if (isSelected) {
                            // Same choice as on the reload path: the isDefault option, else the
                            // first one.
                            val defaultOption = options.firstOrNull { it.isDefault } ?: options.firstOrNull()
                            selectPaymentOption(defaultOption)
                            defaultOption?.let {
                                val eventParameters = mapOf(
                                    "content_type" to it.paymentMethodName,
                                )
                                eventTracker.trackEvent("select_content", eventParameters)
                            }
                        }
                    }
                }

                // Emitted after both reload outcomes, because the delete itself succeeded.
                events.tryEmit(ShowSuccessSnackbar(PaymentOptionDeleted))
            }

            is PaymentOptionFailure -> {
                // This path never reaches withPaymentOptions, so the editing flag is lowered here.
                updateState { it.withRemovalFinished() }
                events.tryEmit(ShowErrorSnackbar(continuation.error))
            }
        }
    }

// Extensions extracted for update lambdas inside RemoveContinuation()
private fun PaymentUiState.withRemovalStarted(): PaymentUiState {
    return this.copy(paymentOptionEditing = true)
}

private fun PaymentUiState.withRemovalFinished(): PaymentUiState {
    return this.copy(paymentOptionEditing = false)
}

private fun PaymentUiState.withPaymentOptions(options: List<PaymentOption>): PaymentUiState {
    // Also clears paymentOptionEditing, which ends the editing state on both success paths.
    return this.copy(paymentOptions = options.toPersistentList(), paymentOptionEditing = false)
}
