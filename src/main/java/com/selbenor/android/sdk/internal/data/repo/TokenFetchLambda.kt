package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.AuthSuccess
import com.selbenor.android.sdk.internal.domain.model.ScreenState

internal class TokenFetchLambda(
    private val authRepository: TokenRepository,
    private val orderId: String,
    private val merchantId: String,
) {

    suspend operator fun invoke(): ScreenState =
        authRepository.remoteDataSource.confirmLogin(orderId, merchantId).also { result ->
            if (result is AuthSuccess) {
                authRepository.saveToken(result.token)
            }
        }
}
