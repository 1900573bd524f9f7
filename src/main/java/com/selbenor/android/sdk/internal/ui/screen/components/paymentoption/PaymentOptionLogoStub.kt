/*
 * Draws the bank card icon in place of an option's logo, with text used only as its content
 * description. The border, of width x0_125 in the theme's small rounded shape, comes before the
 * padding in the modifier chain, so the padding (x0_75 left and right, x0_125 top and bottom) sits
 * inside the frame.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/** The generic bank card logo, framed, standing in for a payment option's logo. */
@Composable
internal fun drawLogo(text: String, modifier: Modifier = Modifier) {
    val indents = Theme.indents
    Icon(
        painterResource(R.drawable.ic_bank_card),
        contentDescription = text,
        modifier = modifier
            .border(indents.x0_125, Theme.colorScheme.base.borderColor, Theme.shapes.roundedCorner_x0_5)
            .padding(indents.x0_75, indents.x0_125, indents.x0_75, indents.x0_125),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
