package com.selbenor.android.sdk.internal.core.string

/** Cleans what was typed or pasted into a numeric field (card number, expiry, CVC): only its digits stay. */
internal object StringSanitizer {
    fun sanitize(value: String): String = value.filter { it.isDigit() }
}
