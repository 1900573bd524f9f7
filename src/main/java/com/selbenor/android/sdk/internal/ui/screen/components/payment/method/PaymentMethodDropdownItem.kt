/*
 * Draws one clickable payment-method row: the method's logo, a spacer and its name, shortened with
 * an ellipsis if it does not fit on one line. The name comes from resolveMethodName and is used
 * both as the visible text and as the click label.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

@Composable
fun PaymentMethodDropdownItem(
    paymentMethod: PaymentMethod,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Kept in remember keyed on both inputs, so the name is worked out again only when the payment
    // method or the context changes.
    val methodName = remember(paymentMethod, context) { resolveMethodName(paymentMethod, context) }
    val shapes = Theme.shapes
    val indents = Theme.indents

    Row(
        modifier = Modifier
            .clip(
                shapes.roundedCorner_x1
            )
            .fillMaxWidth()
            .clickable(
                onClickLabel = methodName,
                onClick = onClick
            )
            .padding(all = indents.x1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo sets its own size and circular border; this call passes no modifier.
        PaymentMethodLogo(paymentMethod = paymentMethod)

        SpacerComponent { x1 }

        Text(
            text = methodName,
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
