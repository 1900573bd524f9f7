/*
 * Plain value that pairs a country code and a localized name with an integer dial code.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class DialCode(
    val countryCode: String,
    val localizedCountryName: String,
    val dialCode: Int
)
