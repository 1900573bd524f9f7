/*
 * Pairs a formatted order total text with its verified flag.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

data class OrderTotalAmountFormattedState(
    val value: String,
    val verified: Boolean
)
