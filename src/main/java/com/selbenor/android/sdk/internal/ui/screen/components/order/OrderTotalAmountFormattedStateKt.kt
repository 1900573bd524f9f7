/*
 * Turns an order and an optional payment into a State holding the total to show: the formatted
 * order amount, replaced by the payment's amount once the payment carries a complete one. Each
 * formatted string is remembered on its own inputs, so formatting reruns only when those change.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.ui.formatters.CurrencyFormatter

/** The payment's amount once calculated (verified), else the order's. */
internal fun createFormattedState(paymentAmount: String?, orderAmount: String) =
    OrderTotalAmountFormattedState(paymentAmount ?: orderAmount, !paymentAmount.isNullOrBlank())

/** The total to show: the order's amount, replaced by the payment's when the payment has one. */
@Composable
internal fun rememberOrderTotalAmountFormatted(order: Order?, payment: Payment?): State<OrderTotalAmountFormattedState> {
    // Keyed on the three fields, not the Order object, so a new order with equal values is not
    // reformatted; a null order gives an empty string.
    val orderAmount = remember(order?.amount, order?.currency, order?.priceMinorUnit) {
        if (order == null) "" else CurrencyFormatter.formatCurrency(order.amount, order.currency, order.priceMinorUnit)
    }
    // Null unless value, currency code and minor unit are all present, so a partial payment amount
    // falls back to the order's.
    val paymentAmount = remember(payment?.amount) {
        val amount = payment?.amount
        val value = amount?.amount
        val code = amount?.currency?.isoCode
        val minorUnit = amount?.currency?.minorUnit
        if (value != null && code != null && minorUnit != null) CurrencyFormatter.formatCurrency(value, code, minorUnit) else null
    }
    // Example: if the order formats to A and the payment to nothing, the state holds (A, false);
    // once the payment formats to B, it holds (B, true).
    return remember(paymentAmount, orderAmount) { derivedStateOf { createFormattedState(paymentAmount, orderAmount) } }
}
