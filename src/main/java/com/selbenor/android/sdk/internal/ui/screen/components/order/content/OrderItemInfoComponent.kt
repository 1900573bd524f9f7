/*
 * Shows the description of the only order item as tiny primary-colored text, preceded by a spacer.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
internal fun OrderItemInfoComponent(
    items: List<OrderItem>,
    modifier: Modifier = Modifier
) {
    // Both checks must pass. An empty list, a list of two or more items, or a single item whose
    // description is null or blank renders neither the spacer nor the text.
    if (items.size == 1 && items.firstOrNull()?.description.orEmpty().isNotBlank()) {
        SpacerComponent { x1 }
        Text(
            text = items.firstOrNull()?.description.orEmpty(),
            modifier = modifier,
            color = Theme.colorScheme.base.textPrimary,
            style = Theme.typography.textTiny
        )
    }
}
