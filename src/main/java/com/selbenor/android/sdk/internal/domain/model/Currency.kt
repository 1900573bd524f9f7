/*
 * Describes a currency by its required ISO code and name, its minor-unit count, and an optional
 * numeric code.
 */
package com.selbenor.android.sdk.internal.domain.model

data class Currency(
    val isoCode: String,
    val name: String,
    val minorUnit: Int,
    val numericCode: Int?
) {
    override fun toString(): String {
        return "Currency(isoCode=$isoCode, name=$name, minorUnit=$minorUnit, numericCode=$numericCode)"
    }
}
