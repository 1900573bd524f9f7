package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.domain.model.SignupUser

/**
 * Signs up the given user via the remote authentication data source.
 */
internal class SignUpLambda(
    private val authRepository: TokenRepository,
    private val signupUser: SignupUser,
) {

    /**
     * Runs on the caller's context; unlike ConfirmLoginLambda, nothing is saved here.
     */
    suspend operator fun invoke() =
        authRepository.remoteDataSource.signUp(signupUser)
}
