/*
 * A VerificationStatus that carries an error, which defaults to the VerificationError value.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class Failure(val error: VerificationError = VerificationError) : VerificationStatus
