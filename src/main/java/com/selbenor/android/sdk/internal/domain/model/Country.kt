/*
 * Pairs a nullable country ISO code with a nullable display name.
 */
package com.selbenor.android.sdk.internal.domain.model

data class Country(
    val isoCode: String?,
    val name: String?
) {
}
