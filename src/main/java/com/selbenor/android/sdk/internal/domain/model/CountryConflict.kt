/*
 * Flags a country conflict, with a nullable recommended country code and its source.
 */
package com.selbenor.android.sdk.internal.domain.model

data class CountryConflict(
    val hasConflict: Boolean,
    val recommendedCountryCode: String?,
    val source: CountryConflictSource
) {
}
