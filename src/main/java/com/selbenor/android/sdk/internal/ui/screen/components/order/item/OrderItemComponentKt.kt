/*
 * Lays out one order line as a row: the item's icon, a fixed gap, and then the item's text
 * content, all centred vertically.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
internal fun OrderItemComponent(
    orderItem: OrderItem,
    modifier: Modifier = Modifier
) {

    // Only vertical padding is added to the caller's modifier, so horizontal insets stay with the
    // caller. Center keeps the icon and content grouped in the middle when the row is wider than
    // they are.
    Row(
        modifier = modifier
            .padding(
                vertical = Theme.indents.x0_25
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OrderItemIcon(
            orderItem = orderItem
        )
        SpacerComponent { x1_5 }
        OrderItemContent(
            orderItem = orderItem
        )
    }
}
