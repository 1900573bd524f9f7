/*
 * Login flow state: the confirmation code, flags for OTP and confirmation requests in progress, a
 * separate error for each step, the session id, and the redacted email and phone.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.internal.domain.model.DomainFailure
import com.selbenor.android.sdk.internal.domain.model.VerificationChannel

/**
 * The defaults describe a fresh login with no session and no request in flight.
 */
internal data class LoginState(
    val confirmationCode: String = "",
    val requestingOtp: Boolean = false,
    val requestingConfirmation: Boolean = false,
    val verificationType: VerificationChannel? = null,
    val startLoginError: DomainFailure? = null,
    val confirmLoginError: DomainFailure? = null,
    val sessionId: String? = null,
    val shouldShowConfirmation: Boolean = false,
    val redactedEmail: String? = null,
    val redactedPhone: String? = null,
    val requiresPhoneVerification: Boolean = false,
)
