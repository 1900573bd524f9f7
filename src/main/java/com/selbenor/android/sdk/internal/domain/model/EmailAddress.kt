/*
 * Wraps one address string; toString prints the label Email, not EmailAddress.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class EmailAddress(
    val value: String
) {
    override fun toString(): String {
        return "Email(value=" + value + ")"
    }
}
