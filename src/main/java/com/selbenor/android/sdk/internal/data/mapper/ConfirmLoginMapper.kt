/*
 * Turns a confirm-login response into the domain AuthSuccess, split into a PaylinkToken built from
 * the token and its expiry and a UserProfile copied field by field from the nested user. No values
 * are changed or checked.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.auth.ConfirmLoginResponse
import com.selbenor.android.sdk.internal.domain.model.AuthSuccess
import com.selbenor.android.sdk.internal.domain.model.PaylinkToken
import com.selbenor.android.sdk.internal.domain.model.UserProfile

internal fun ConfirmLoginResponse.toAuthSuccess(): AuthSuccess {
    return AuthSuccess(
        token = PaylinkToken(
            token = token,
            expiresAt = expiresAt
        ),
        user = UserProfile(
            id = user.id,
            email = user.email,
            phone = user.phone,
            fullName = user.fullName,
            verified = user.verified,
            emailVerified = user.emailVerified,
            phoneVerified = user.phoneVerified
        )
    )
}
