package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.AuthToken

internal class TokenRefreshLambda(
    private val authRepository: TokenRepository
) {
    suspend operator fun invoke(): AuthToken? =
        authRepository.getStoredToken()
}
