package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.SaveWithOptionsCoroutine
import com.selbenor.android.sdk.internal.data.repo.TokenRefreshLambda
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitResult
import com.selbenor.android.sdk.internal.domain.model.UnknownError

import kotlinx.coroutines.withContext

internal class PaylinkPaymentUseCase(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository
) {
    suspend fun execute(paylink: String, form: PaymentByTokenForm): PaymentSubmitResult {
        val paylinkToken = withContext(
            paylinkRepository.dispatcher,
            TokenRefreshLambda(paylinkRepository)
        )

        // Without a paylink token the payment cannot be submitted
        if (paylinkToken == null) {
            return PaymentSubmitFailure(UnknownError)
        }

        return withContext(
            payRepository.dispatcher,
            SaveWithOptionsCoroutine(payRepository, paylinkToken.token, paylink, form)
        )
    }
}
