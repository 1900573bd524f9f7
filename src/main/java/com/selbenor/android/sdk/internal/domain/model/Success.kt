/*
 * A VerificationStatus that carries a UserProfile, in contrast to Failure, which carries an error.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class Success(val user: UserProfile) : VerificationStatus
