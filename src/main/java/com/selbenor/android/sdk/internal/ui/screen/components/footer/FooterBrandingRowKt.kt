/*
 * Lays out, left to right and vertically centred, a tiny text label, a spacer, the logo mark icon,
 * a smaller spacer and the logo wordmark. The modifier applies only to the row.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/** "Operated by" with the Selbenor logo, in the footer's muted colour. */
@Composable
internal fun FooterBrandingRow(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Read once so the label and both icons share exactly the same colour.
        val muted = Theme.colorScheme.base.footerText
        Text(
            text = stringResource(R.string.operated_by_label),
            color = muted,
            style = Theme.typography.textTiny,
        )
        // Spacer x1 separates the label from the mark; the one below is half that, x0_5, keeping
        // the mark and wordmark close together.
        SpacerComponent { x1 }
        // Null descriptions leave both icons out of accessibility; the label carries the meaning.
        Icon(painterResource(R.drawable.ic_selbenor_logo_icon), contentDescription = null, tint = muted)
        SpacerComponent { x0_5 }
        Icon(painterResource(R.drawable.ic_selbenor_logo), contentDescription = null, tint = muted)
    }
}
