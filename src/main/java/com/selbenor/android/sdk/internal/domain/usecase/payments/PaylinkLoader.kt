package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.deletePaymentOptionCall
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.FailureResult
import com.selbenor.android.sdk.internal.domain.model.PaylinkLoadFailure

import kotlinx.coroutines.withContext

internal class PaylinkLoader(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository,
) {
    suspend fun loadPaylink(paylinkId: String): Any? {
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            paylinkRepository.getStoredToken()
        } ?: return PaylinkLoadFailure(FailureResult.PayTokenIsNull)
        return withContext(payRepository.dispatcher) {
            deletePaymentOptionCall(payRepository, paylinkToken.token, paylinkId)
        }
    }
}
