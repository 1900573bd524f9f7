package com.selbenor.android.sdk.internal.domain.usecase.profile

import com.selbenor.android.sdk.internal.data.repo.TokenRepository

/**
 * Clears only the local store; no request is sent here.
 */
internal class LogoutUseCase(private val paylinkRepository: TokenRepository) {
    /** Logs out: forgets the stored login token. */
    suspend fun execute() = paylinkRepository.localDataSource.clearStore()
}
