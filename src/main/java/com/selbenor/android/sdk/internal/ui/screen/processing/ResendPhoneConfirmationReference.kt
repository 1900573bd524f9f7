/*
 * Binds a PaymentViewModel into a no-argument callback that restarts the phone-code resend. Each
 * call cancels the job held in resendConfirmationJob, launches a new ResendPhoneCodeCoroutine and
 * stores that job so the next call can cancel it.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.internal.ui.viewmodel.ResendPhoneCodeCoroutine
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

internal class ResendPhoneConfirmationReference(receiver: PaymentViewModel) :
    (() -> Any?), FunctionReferenceImpl(
    0,
    receiver,
    PaymentViewModel::class.java,
    "resendPhoneConfirmation",
    "resendPhoneConfirmation()V",
    0
) {
    override fun invoke() {
        val viewModel = this.receiver as PaymentViewModel
        // Cancel any previous resend before starting a new one
        viewModel.resendConfirmationJob?.cancel()
        // Launching in viewModelScope ties the resend to the view model's lifetime, so it is
        // cancelled when the view model is cleared.
        viewModel.resendConfirmationJob = viewModel.viewModelScope.launch { ResendPhoneCodeCoroutine(viewModel).run() }
    }
}
