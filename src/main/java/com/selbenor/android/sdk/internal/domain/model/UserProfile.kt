/*
 * Holds a user's required id, optional email, phone and name, and three verification flags.
 */
package com.selbenor.android.sdk.internal.domain.model

data class UserProfile(
    val id: String,
    val email: String?,
    val phone: String?,
    val fullName: String?,
    val verified: Boolean,
    val emailVerified: Boolean,
    val phoneVerified: Boolean
) {
    /**
     * Prints under the label User, with email, phone and full name in plain text.
     */
    override fun toString(): String {
        return "User(id=$id, email=$email, phone=$phone, fullName=$fullName, verified=$verified, emailVerified=$emailVerified, phoneVerified=$phoneVerified)"
    }
}
