/*
 * Shows the order's total-due row, with a label on the left and the formatted amount on the right,
 * both in the same title style and text colour. The order and payment may each be null, and both
 * go unchanged to rememberOrderTotalAmountFormatted, which produces the amount text.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.ui.screen.components.order.rememberOrderTotalAmountFormatted

@Composable
internal fun OrderTotalComponent(
    order: Order?,
    payment: Payment?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1f gives the label all the width left over after the spacer and the amount, so a
        // long label wraps rather than pushing the amount out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.total_due_label),
            style = MaterialTheme.typography.titleLarge,
            color = Theme.colorScheme.base.text
        )
        SpacerComponent { x1 }
        // The nested .value reads the display string out of the remembered result, and the amount
        // keeps its natural width.
        Text(
            text = rememberOrderTotalAmountFormatted(
                order = order,
                payment = payment
            ).value.value,
            style = MaterialTheme.typography.titleLarge,
            color = Theme.colorScheme.base.text
        )
    }
}
