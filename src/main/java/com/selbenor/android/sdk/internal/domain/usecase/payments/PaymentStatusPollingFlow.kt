/*
 * Polls the last payment for one payment id every ten seconds for up to three minutes, mapping
 * each result to a ProcessState and emitting it to the given collector. Each fetch runs on the
 * repository's dispatcher, and a delay follows every attempt, so the loop suspends between polls
 * rather than blocking.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.mapper.toProcessState
import com.selbenor.android.sdk.internal.data.repo.getLastPaymentCall
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.ErrorResult
import com.selbenor.android.sdk.internal.domain.model.PaymentSuccess
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.ProcessState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PaymentStatusPollingFlow(
    private val owner: PaymentDispatcherHolder,
    private val paymentId: String,
) {
    private companion object {
        /**
         * 3 × 60 × 1,000,000,000 = 180,000,000,000 ns; the Long suffix keeps the product from
         * overflowing Int.
         */
        private const val MAX_POLLING_DURATION_NANOS =
            3 * 60 * 1_000_000_000L
        private const val POLLING_INTERVAL_MILLIS = 10_000L
    }

    suspend fun collect(collector: FlowCollector<ProcessState>) {
        val repository = owner.payRepository
        val startedAtNanos = System.nanoTime()

        // The monotonic nanoTime clock ignores wall-clock changes. Elapsed time is checked before
        // each fetch, so with quick calls fetches run at 0, 10, …, 170 s (about 18), and on
        // timeout the loop ends without emitting anything.
        while (System.nanoTime() - startedAtNanos < MAX_POLLING_DURATION_NANOS) {
            when (val result = withContext(repository.dispatcher) {
                getLastPaymentCall(repository, paymentId)
            }) {
                is PaymentSuccess -> {
                    // A null mapping emits nothing; otherwise the state is emitted on every poll,
                    // so the same state can repeat.
                    result.payment.toProcessState()?.let { collector.emit(it) }
                }

                is ErrorResult -> {
                    val error = result.error
                    // Only BillingError is emitted; other errors are dropped and polling
                    // continues.
                    if (error is BillingError) {
                        collector.emit(Error(error))
                    }
                }
            }
            delay(POLLING_INTERVAL_MILLIS)
        }
    }
}
