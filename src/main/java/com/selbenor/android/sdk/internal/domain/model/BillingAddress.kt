/*
 * Domain billing address; only the country isoCode is mandatory, and every other part may be null.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class BillingAddress(
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val postal: String? = null,
    val region: String? = null,
    val regionCode: String? = null,
    val isoCode: String,
)
