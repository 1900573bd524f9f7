/*
 * Lays out one order item as a row: a left column with the item name and a quantity line, then a
 * fixed spacer, then a formatted price at the right edge. The price text is built by
 * CurrencyFormatter only when the item has both a price and a minor unit, and it is cached for
 * each item.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.typography
import com.selbenor.android.sdk.internal.ui.formatters.CurrencyFormatter

@Composable
internal fun OrderItemContent(
    orderItem: OrderItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The weight makes the Row measure the spacer and price first and give this column only
        // the width that is left, so a long name is shortened instead of pushing the price off the
        // row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // A long name stays on one line and is cut with an ellipsis rather than wrapping.
            Text(
                text = orderItem.name,
                style = MaterialTheme.typography.bodyMedium,
                color = colorScheme.base.textPrimary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // The quantity is inserted into the localized quantity_label format, so its wording
            // comes from resources.
            Text(
                text = stringResource(
                    R.string.quantity_label,
                    orderItem.quantity
                ),
                color = colorScheme.base.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The spacer sits outside the price check, so the gap stays even when no price is drawn.
        SpacerComponent { x1_5 }

        val price = orderItem.price
        val minorUnit = orderItem.priceMinorUnit

        // The price is shown only when both the amount and its minor unit are known
        if (price != null && minorUnit != null) {
            // Keyed on orderItem, so formatting runs again only when an unequal item is passed,
            // not on every recomposition.
            val priceText = remember(orderItem) {
                // The minor unit is passed as the number of fraction digits used to format the
                // amount in the item's currency.
                CurrencyFormatter.formatCurrency(
                    amount = price,
                    currencyIsoCode = orderItem.currency,
                    fractionDigits = minorUnit
                )
            }

            Text(
                text = priceText,
                style = MaterialTheme.typography.labelLarge,
                color = colorScheme.base.textPrimary
            )
        }
    }
}
