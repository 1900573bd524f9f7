/*
 * Deletes a saved payment option in two steps: it reads the stored pay token on the token
 * repository's dispatcher, then sends the delete call with that token on the pay repository's
 * dispatcher.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.deletePaymentOptionCall
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.FailureResult
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure

import kotlinx.coroutines.withContext

internal class PaymentOptionDeleter(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository,
) {
    suspend fun deletePaymentOption(optionId: String): Any? {
        // With no stored token the delete is never sent, and a PaymentOptionFailure carrying
        // PayTokenIsNull comes back instead, so callers must check the runtime type of the result.
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            paylinkRepository.getStoredToken()
        } ?: return PaymentOptionFailure(FailureResult.PayTokenIsNull)
        return withContext(payRepository.dispatcher) {
            deletePaymentOptionCall(payRepository, paylinkToken.token, optionId)
        }
    }
}
