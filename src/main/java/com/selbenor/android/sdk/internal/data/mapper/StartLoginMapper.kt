/*
 * Builds the start-login request from an email verification request: the method is always email
 * and the value is lowercased, while the verification channel picks the contact type, and
 * phoneNumber is passed on as phoneId.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.auth.AuthMethod
import com.selbenor.android.sdk.internal.data.model.auth.ContactType
import com.selbenor.android.sdk.internal.data.model.auth.StartLoginRequest
import com.selbenor.android.sdk.internal.domain.model.PhoneChannel
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.EmailChannel

internal fun EmailVerificationRequest.toStartLoginRequest(): StartLoginRequest{
    return StartLoginRequest(
        method = AuthMethod.EMAIL,
        value = value.lowercase(),
        contactType = when (this.verificationType) {
            is EmailChannel -> ContactType.EMAIL
            is PhoneChannel -> ContactType.PHONE
        },
        phoneId = phoneNumber,
    )
}
