package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.data.source.ClearStoreScopeLaunch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Clears the stored token from local storage.
 *
 * Runs the clear on the local data source's dispatcher and logs failures
 * instead of propagating them; cancellation is rethrown.
 */
internal class ClearTokenLambda(
    private val authRepository: TokenRepository,
) {

    suspend operator fun invoke() {
        try {
            withContext(authRepository.localDataSource.dispatcher) {
                ClearStoreScopeLaunch(authRepository.localDataSource)(this)
            }
        } catch (e: CancellationException) {
            // Must stay before the Exception catch, since cancellation is an Exception and would
            // otherwise be logged and swallowed, leaving the caller running after cancellation.
            throw e
        } catch (e: Exception) {
            // The caller cannot tell a failed clear from a successful one.
            authRepository.logger.e("Clear stored token: failed to clear stored token", e)
        }
    }
}
