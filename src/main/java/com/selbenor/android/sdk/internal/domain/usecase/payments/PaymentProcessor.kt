/*
 * Requests a payment calculation for a saved token: it reads the stored pay token on the token
 * repository's dispatcher, then calls calculatePaymentByTokenCall with that token, the tokenId and
 * the form on the pay repository's dispatcher.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.calculatePaymentByTokenCall
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.FailureResult
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateFailure

import kotlinx.coroutines.withContext

internal class PaymentProcessor(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository,
) {
    suspend fun process(tokenId: String, paymentByTokenForm: PaymentByTokenForm): Any? {
        // Without a stored pay token the calculation is skipped and a PaymentCalculateFailure
        // carrying PayTokenIsNull is returned instead.
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            paylinkRepository.getStoredToken()
        } ?: return PaymentCalculateFailure(FailureResult.PayTokenIsNull)
        return withContext(payRepository.dispatcher) {
            calculatePaymentByTokenCall(payRepository, paylinkToken.token, tokenId, paymentByTokenForm)
        }
    }
}
