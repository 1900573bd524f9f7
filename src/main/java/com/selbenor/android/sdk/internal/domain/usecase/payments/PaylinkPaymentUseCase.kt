package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.payByTokenCall
import com.selbenor.android.sdk.internal.data.repo.StoredTokenLambda
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitState
import com.selbenor.android.sdk.internal.domain.model.UnknownError

import kotlinx.coroutines.withContext

internal class PaylinkPaymentUseCase(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository
) {
    suspend fun execute(paylink: String, form: PaymentByTokenForm): PaymentSubmitState {
        // The token is read on the token repository's dispatcher and must finish before any
        // payment call starts.
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            StoredTokenLambda(paylinkRepository)()
        }

        // Without a paylink token the payment cannot be submitted
        if (paylinkToken == null) {
            return PaymentSubmitFailure(UnknownError)
        }

        // Reached only with a non-null token; the payment then runs on the pay repository's own
        // dispatcher.
        return withContext(payRepository.dispatcher) {
            payByTokenCall(payRepository, paylinkToken.token, paylink, form)
        }
    }
}
