package com.selbenor.android.sdk.internal

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.selbenor.android.sdk.internal.data.ws.webSocketCloseEffect
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import kotlinx.coroutines.launch

/**
 * On pause or dispose, closes the checkout web socket, resets its state
 * and cancels the view model's jobs.
 *
 * @param scope Lifecycle effect scope (unused).
 */
internal class ViewModelCleanupResult(
    private val viewModel: PaymentViewModel,
    scope: LifecycleResumePauseEffectScope
) :
    LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        val ws = viewModel.checkoutWs
        // closed is set first, so any code that checks it sees the socket as shut before the read
        // job and fields are cleared.
        ws.closed.set(true)
        ws.readJob?.cancel()
        ws.readJob = null
        // The close runs later on the socket's own scope, so the fields below may be reset before
        // it finishes.
        ws.scope.launch {
            webSocketCloseEffect(ws)
        }
        ws.connectionToken = null
        ws.sessionId = null
        ws.lastMessage.set(null)
        ws.lastError.set(null)
        // Resetting the counter means the next connection starts its retries from zero.
        ws.retryCount.set(0)
        viewModel.paymentJob?.cancel()
        viewModel.refreshJob?.cancel()
    }

}
