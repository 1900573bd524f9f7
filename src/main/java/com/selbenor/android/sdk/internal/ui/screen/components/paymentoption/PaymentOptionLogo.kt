/*
 * Shows a payment method's logo at a fixed theme size, loading it from the option's logo URL and
 * using the method caption as its content description.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.component.image.WebImage
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.PaymentOption

@Composable
internal fun PaymentOptionLogo(
    paymentOption: PaymentOption,
    modifier: Modifier = Modifier,
) {
    WebImage(
        url = paymentOption.paymentMethodLogoUrl,
        contentDescription = paymentOption.paymentMethodCaption,
        modifier = modifier.size(
            width = Theme.indents.x4_25,
            height = Theme.indents.x3
        ),
        failureContent = {
            drawLogo(text = paymentOption.paymentMethodCaption)
        },
    )
}
