package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.UpdatePaymentOptionLambda
import com.selbenor.android.sdk.internal.data.repo.StoredTokenLambda
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.ActionPayload
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionState
import com.selbenor.android.sdk.internal.domain.model.UnknownError

import kotlinx.coroutines.withContext

internal class PaylinkPaymentV2UseCase(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository
) {
    suspend fun execute(paylink: String, payload: ActionPayload): PaymentOptionState {
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            StoredTokenLambda(paylinkRepository)()
        }

        // Without a paylink token the payment cannot be submitted
        if (paylinkToken == null) {
            return PaymentOptionFailure(UnknownError)
        }

        return withContext(payRepository.dispatcher) {
            UpdatePaymentOptionLambda(payRepository, paylinkToken.token, paylink, payload)()
        }
    }
}
