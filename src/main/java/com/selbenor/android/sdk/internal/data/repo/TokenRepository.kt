/*
 * Caches a PaylinkToken in local storage and reads it back only while it is still usable. Storage
 * errors are logged and swallowed, so a failed save is only logged and a failed read yields null.
 * Coroutine cancellation is rethrown so callers still stop.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.data.source.AuthRepository
import com.selbenor.android.sdk.internal.data.source.PaylinkLocalDataSource
import com.selbenor.android.sdk.internal.domain.model.PaylinkToken
import com.selbenor.android.sdk.logging.api.Logger
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException

internal class TokenRepository(
    internal val remoteDataSource: AuthRepository,
    internal val localDataSource: PaylinkLocalDataSource,
    internal val logger: Logger
) {
    internal val dispatcher = Dispatchers.IO

    suspend fun saveToken(
        token: PaylinkToken
    ) {
        try {
            localDataSource.saveSession(token)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            logger.e("Save token: failed to cache token", e)
        }
    }

    suspend fun getStoredToken(): PaylinkToken? {
        return try {
            val value = localDataSource.readFirst()

            value?.let {
                // A blank or expired token is dropped from the store
                if (!it.token.isBlank() && System.currentTimeMillis() / 1000 < it.expiresAt) {
                    it
                } else {
                    localDataSource.clearStore()
                    null
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            logger.e("Get stored token: failed to get stored token", e)
            null
        }
    }

}
