/*
 * Holds an optional payment country; two instances with a null country are equal.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class FailInfo(val paymentCountry: String?)
