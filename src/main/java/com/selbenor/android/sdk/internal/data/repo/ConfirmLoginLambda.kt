/*
 * Confirms a login session's code remotely and returns the resulting screen state.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.AuthSuccess
import com.selbenor.android.sdk.internal.domain.model.ScreenState

internal class ConfirmLoginLambda(
    private val authRepository: TokenRepository,
    private val sessionId: String,
    private val code: String,
) {

    suspend operator fun invoke(): ScreenState =
        authRepository.remoteDataSource.confirmLogin(sessionId, code).also { result ->
            if (result is AuthSuccess) {
                // Only a success persists its token; other results are returned untouched and
                // nothing is saved.
                authRepository.saveToken(result.token)
            }
        }
}
