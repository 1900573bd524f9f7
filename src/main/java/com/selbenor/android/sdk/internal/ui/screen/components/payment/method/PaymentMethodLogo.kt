/*
 * Chooses a circular drawable for each PaymentMethod subtype and draws it at a fixed theme size
 * with a thin circular border in the theme's border colour. The image uses the method's caption as
 * its accessibility description.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method

import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.Card
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PayPalPaymentMethod
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PixPaymentMethod

@Composable
fun PaymentMethodLogo(
    paymentMethod: PaymentMethod,
    modifier: Modifier = Modifier
) {
    // The when is used as a value and has no else branch, so a new PaymentMethod subtype stops
    // this from compiling until it gets its own drawable.
    val icon = when (paymentMethod) {
        is Card -> R.drawable.ic_bank_card_circle
        is GooglePay -> R.drawable.ic_google_pay_circle
        is PayPalPaymentMethod -> R.drawable.ic_paypal_circle
        is PixPaymentMethod -> R.drawable.ic_pix_circle
    }

    val borderWidth = Theme.indents.x0_125
    val borderColor = Theme.colorScheme.base.border

    Image(
        painter = painterResource(id = icon),
        contentDescription = paymentMethod.paymentMethodCaption,
        modifier = modifier
            .border(
                width = borderWidth,
                color = borderColor,
                shape = CircleShape
            )
            .size(size = Theme.indents.x4)
    )
}
