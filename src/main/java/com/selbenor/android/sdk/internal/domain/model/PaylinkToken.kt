/*
 * Pairs a token string with an expiresAt Long; equality compares both.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class PaylinkToken(
    val token: String,
    val expiresAt: Long
)
