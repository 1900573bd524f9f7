package com.selbenor.android.sdk.internal.domain.usecase.profile

import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.domain.model.UserProfile
import com.selbenor.android.sdk.internal.domain.model.UserSuccess
import kotlinx.coroutines.withContext

internal class ProfileLoadUseCase(
    val paylinkRepository: TokenRepository,
) {
    /** The user of the stored login token (none without a valid token or when the server refuses it). */
    suspend fun execute(): UserProfile? = withContext(paylinkRepository.dispatcher) {
        // Returns null before any network call when no token is stored; any fetch result other
        // than UserSuccess also yields null.
        val token = paylinkRepository.getStoredToken() ?: return@withContext null
        (paylinkRepository.remoteDataSource.fetchUser(token.token) as? UserSuccess)?.user
    }
}
