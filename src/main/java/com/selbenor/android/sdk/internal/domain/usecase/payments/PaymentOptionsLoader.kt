/*
 * Loads the saved payment options for the stored pay token, first reading the token on the token
 * repository's dispatcher and then querying the pay repository on its own dispatcher.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.getPaymentOptionsCall
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.FailureResult
import com.selbenor.android.sdk.internal.domain.model.FailureWithError

import kotlinx.coroutines.withContext

internal class PaymentOptionsLoader(
    private val payRepository: PayRepository,
    private val paylinkRepository: TokenRepository,
) {
    suspend fun loadPaymentOptions(): Any? {
        // A missing token short-circuits with FailureWithError(PayTokenIsNull) and no request is
        // made; the result is typed Any?, so callers must check its runtime type.
        val paylinkToken = withContext(paylinkRepository.dispatcher) {
            paylinkRepository.getStoredToken()
        } ?: return FailureWithError(FailureResult.PayTokenIsNull)

        return withContext(payRepository.dispatcher) {
            getPaymentOptionsCall(payRepository, paylinkToken.token)
        }
    }
}
