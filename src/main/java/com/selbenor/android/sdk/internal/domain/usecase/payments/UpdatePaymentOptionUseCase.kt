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

internal class UpdatePaymentOptionUseCase(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository
) {
    /**
     * Reads the stored token on the token repository's dispatcher, then sends the update on the
     * pay repository's. A missing token yields PaymentOptionFailure(UnknownError), not
     * PayTokenIsNull as in the deleter, and sends nothing.
     */
    suspend fun execute(optionId: String, payload: ActionPayload): PaymentOptionState {
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            StoredTokenLambda(paylinkRepository)()
        }

        // Without a optionId token the payment cannot be submitted
        if (paylinkToken == null) {
            return PaymentOptionFailure(UnknownError)
        }

        return withContext(payRepository.dispatcher) {
            UpdatePaymentOptionLambda(payRepository, paylinkToken.token, optionId, payload)()
        }
    }
}
