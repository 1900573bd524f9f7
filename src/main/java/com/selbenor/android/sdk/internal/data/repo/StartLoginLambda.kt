package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest

/**
 * Triggers an email-verification login start for the given request.
 */
internal class StartLoginLambda(
    private val authRepository: TokenRepository,
    private val request: EmailVerificationRequest,
) {

    /**
     * Runs on the caller's context; StartLoginUseCase makes the same call on the repository
     * dispatcher.
     */
    suspend operator fun invoke() =
        authRepository.remoteDataSource.startLogin(request)
}
