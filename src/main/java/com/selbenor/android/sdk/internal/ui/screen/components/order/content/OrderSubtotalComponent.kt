/*
 * Lays out one row with a localized subtotal label at the start and the formatted subtotal at the
 * end, both in small primary-colored text.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.formatters.CurrencyFormatter
import java.math.BigInteger

@Composable
internal fun OrderSubtotalComponent(
    subtotal: BigInteger,
    orderCurrency: String,
    minorUnit: Int,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the two texts to opposite edges; the caller's modifier applies to the
    // row, not to either text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The formatted string is cached and rebuilt only when the amount, currency code or
        // fraction digits change, so other recompositions reuse it. The amount goes to the
        // formatter unchanged, with minorUnit as the fraction digits, and the formatter alone
        // decides how they are applied.
        val subTotal = remember(subtotal, orderCurrency, minorUnit) {
            CurrencyFormatter.formatCurrency(
                amount = subtotal,
                currencyIsoCode = orderCurrency,
                fractionDigits = minorUnit
            )
        }

        Text(
            text = stringResource(R.string.subtotal_label),
            color = Theme.colorScheme.base.textPrimary,
            style = Theme.typography.textSmall
        )
        Text(
            text = subTotal,
            color = Theme.colorScheme.base.textPrimary,
            style = Theme.typography.textSmall
        )
    }
}
