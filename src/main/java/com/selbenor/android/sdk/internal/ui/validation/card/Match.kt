/*
 * Pairs an issuer with its first matching pattern's digit count.
 */
package com.selbenor.android.sdk.internal.ui.validation.card

internal data class Match(
    val issuerData: IssuerData,
    val matchStrength: Int
)
