/*
 * Holds state for confirming a phone login by code, with in-flight flags and separate errors for
 * starting and confirming.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.internal.domain.model.DomainFailure

data class PhoneConfirmationState(
    val confirmationCode: String,
    val requestingOtp: Boolean,
    val requestingConfirmation: Boolean,
    val startLoginError: DomainFailure?,
    val confirmLoginError: DomainFailure?,
    val redactedPhone: String?,
    val sessionId: String?,
    val shouldShowConfirmation: Boolean,
) {
    /**
     * Starts empty: blank code, no flags, errors or session, confirmation hidden.
     */
    constructor() : this("", false, false, null, null, null, null, false)
}
