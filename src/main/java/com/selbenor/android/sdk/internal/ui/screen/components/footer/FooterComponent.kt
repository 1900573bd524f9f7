/*
 * Lays out the footer as a full-width wrapping row holding the branding row, a spacer and the
 * links row; every link tap hands its address string up unchanged through onUrlClick.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
fun FooterComponent(onUrlClick: (String) -> Unit, modifier: Modifier = Modifier) {
    // SpaceBetween spreads spare width between the items, so on a single line the branding sits at
    // the start and the links at the end; when the items don't fit, FlowRow wraps them onto
    // further lines.
    FlowRow(
        modifier
            .fillMaxWidth()
            .padding(vertical = Theme.indents.x1, horizontal = Theme.indents.x2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.Bottom,
        itemVerticalAlignment = Alignment.CenterVertically
    ) {
        FooterBrandingRow()
        SpacerComponent { x1_25 }
        FooterLinksRow(onUrlClick)
    }
}
