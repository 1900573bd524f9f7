/*
 * Returns the repository's stored token, or null when none is available, without a remote call.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.PaylinkToken

internal class StoredTokenLambda(
    private val authRepository: TokenRepository
) {
    suspend operator fun invoke(): PaylinkToken? =
        authRepository.getStoredToken()
}
