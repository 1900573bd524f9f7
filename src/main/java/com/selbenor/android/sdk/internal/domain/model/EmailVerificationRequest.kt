/*
 * Groups an address string, a VerificationChannel and an optional phone number.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class EmailVerificationRequest(
    val value: String,
    val verificationType: VerificationChannel,
    val phoneNumber: String?
) {
    /**
     * Output starts with Email, not the class name, and prints a missing phone number as null.
     */
    override fun toString(): String {
        return "Email(value=" + value + ", verificationType=" + verificationType + ", phoneNumber=" + phoneNumber + ")"
    }
}
