package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.DefaultFailure
import com.selbenor.android.sdk.internal.domain.model.GeoState

/**
 * Fetches the current user from the remote data source using the
 * stored token.
 */
internal class GetUserLambda(
    private val authRepository: TokenRepository,
) {

    suspend operator fun invoke(): GeoState {
        val token = authRepository.getStoredToken()
        // Without a stored token no remote call is made; the caller gets a DefaultFailure rather
        // than null or an exception.
        if (token == null) {
            authRepository.logger.d("Get user: no valid token available")
            return DefaultFailure()
        }
        return authRepository.remoteDataSource.fetchUser(token.token)
    }
}
