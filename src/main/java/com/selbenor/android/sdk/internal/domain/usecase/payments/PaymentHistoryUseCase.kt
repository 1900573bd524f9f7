/*
 * Fetches an order's last payment by running getLastPaymentCall on the repository's own
 * dispatcher, so callers can invoke it from any coroutine context and simply suspend until the
 * result arrives.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.getLastPaymentCall
import kotlinx.coroutines.withContext

internal class PaymentHistoryUseCase(
    private val payRepository: PayRepository,
) {
    /** The order's last payment (PaymentSuccess), or ErrorResult. */
    suspend operator fun invoke(orderId: String) =
        withContext(payRepository.dispatcher) { getLastPaymentCall(payRepository, orderId) }
}
