/*
 * Holds a sign-up email and phone; as a data class it compares by value.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class SignupUser(val email: String, val phone: String)
