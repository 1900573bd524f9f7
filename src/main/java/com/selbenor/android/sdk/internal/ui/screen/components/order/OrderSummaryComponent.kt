/*
 * Lays out the order summary as a top-aligned column: the item list, then the subtotal, then
 * taxes, then the total. A divider precedes each section after the items. Sections whose data is
 * missing are skipped. The divider and total row are always drawn, even when order and payment are
 * both null, so OrderTotalComponent receives those nulls.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.ui.screen.components.order.content.OrderItemInfoComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.content.OrderSubtotalComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.content.OrderSummarySectionDivider
import com.selbenor.android.sdk.internal.ui.screen.components.order.content.OrderTaxesComponent
import com.selbenor.android.sdk.internal.ui.screen.components.order.content.OrderTotalComponent

@Composable
internal fun OrderSummaryComponent(
    order: Order?,
    payment: Payment?,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        val orderItems = order?.items
        // Items appear only for a non-null, non-empty list, so an empty order adds no item rows.
        if (orderItems != null && orderItems.isNotEmpty()) {
            OrderItemInfoComponent(orderItems)
        }

        val taxes = payment?.totalTaxes
        order?.subtotal?.let { subtotal ->
            if (taxes?.included != true) {
                OrderSummarySectionDivider(Modifier.fillMaxWidth())
                OrderSubtotalComponent(
                    subtotal = subtotal,
                    orderCurrency = order.currency,
                    minorUnit = order.priceMinorUnit,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // All five conditions must hold for the tax row to appear. For example, visible being null
        // hides the row even when name, amount and currency are present. The blank-name check also
        // keeps an empty label off screen.
        if (taxes != null && taxes.name?.isNotBlank() == true && taxes.amount != null && taxes.currency != null && taxes.visible == true) {
            OrderSummarySectionDivider(Modifier.fillMaxWidth())
            OrderTaxesComponent(
                isIncluded = taxes.included,
                percentage = taxes.percent,
                name = taxes.name,
                amount = taxes.amount,
                currency = taxes.currency,
                modifier = Modifier.fillMaxWidth()
            )
        }

        OrderSummarySectionDivider(Modifier.fillMaxWidth())
        OrderTotalComponent(
            order = order,
            payment = payment,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
