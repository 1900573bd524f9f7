/*
 * Renders one tax row with a label on the left and the formatted tax amount on the right. The
 * label combines the tax name, an optional included-tax text and an optional percentage. Each part
 * is remembered against its own inputs, and the label is remembered against those parts.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.Currency
import com.selbenor.android.sdk.internal.ui.formatters.CurrencyFormatter
import java.math.BigInteger

@Composable
internal fun OrderTaxesComponent(
    isIncluded: Boolean?,
    percentage: String?,
    name: String,
    amount: BigInteger,
    currency: Currency,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The resource is read here because a remember calculation block cannot make composable
        // calls such as stringResource.
        val taxIncludedLabel = stringResource(R.string.tax_included_label)
        val taxIncluded = remember(isIncluded) {
            // Only an explicit true adds the included text; false and null both give an empty
            // string.
            if (isIncluded == true) {
                taxIncludedLabel
            } else {
                ""
            }
        }
        val taxPercentage = remember(percentage) {
            // The percentage is inserted verbatim. For example, "20" gives ": 20%", null gives
            // nothing and an empty string gives ": %".
            if (percentage != null) {
                ": $percentage%"
            } else {
                ""
            }
        }
        val orderTaxesLabel by remember(name, taxIncluded, taxPercentage) {
            derivedStateOf {
                // The parts are joined with no separator. For example, name "VAT", isIncluded null
                // and percentage "20" produce "VAT: 20%".
                name.plus(taxIncluded).plus(taxPercentage)
            }
        }

        Text(
            text = orderTaxesLabel,
            color = Theme.colorScheme.base.textPrimary,
            style = Theme.typography.textSmall
        )

        val taxAmount = remember(amount, currency) {
            // The amount is formatted only when both the ISO code and the minor unit are present.
            // If either is null, the amount text is empty while the label still shows.
            if (currency.isoCode != null && currency.minorUnit != null) {
                CurrencyFormatter.formatCurrency(
                    amount = amount,
                    currencyIsoCode = currency.isoCode,
                    fractionDigits = currency.minorUnit
                )
            } else {
                ""
            }
        }

        Text(
            text = taxAmount,
            color = Theme.colorScheme.base.textPrimary,
            style = Theme.typography.textSmall
        )
    }
}
