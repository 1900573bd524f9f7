package com.selbenor.android.sdk.internal.domain.usecase

import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import kotlinx.coroutines.withContext

/**
 * Switches to the repository's dispatcher itself, so the caller's context does not matter; nothing
 * is stored.
 */
internal class StartLoginUseCase(
    private val paylinkRepository: TokenRepository,
) {
    /** Starts a login: sends a code to the request's email or phone (SessionSuccess, or UnknownErrorResult). */
    suspend operator fun invoke(request: EmailVerificationRequest): Any =
        withContext(paylinkRepository.dispatcher) { paylinkRepository.remoteDataSource.startLogin(request) }
}
