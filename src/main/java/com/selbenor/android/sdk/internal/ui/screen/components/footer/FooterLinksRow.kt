/*
 * Builds the footer link list of terms, privacy, refund policy and support, where each entry
 * forwards a fixed address to onUrlClick rather than opening it, so the caller decides how links
 * open.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent

@Composable
fun FooterLinksRow(onUrlClick: (String) -> Unit, modifier: Modifier = Modifier) {
    // When the width runs short, items wrap onto further lines, staying start-aligned and
    // vertically centred within each line.
    FlowRow(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Bottom,
        itemVerticalAlignment = Alignment.CenterVertically
    ) {
        ClickableFooterText(text = stringResource(R.string.terms_label), onClick = {
            onUrlClick("https://sdkvendor.example/end-user-service")
        })
        SpacerComponent { x0_5 }
        ClickableFooterText(text = stringResource(R.string.privacy_label), onClick = {
            onUrlClick("https://sdkvendor.example/privacy")
        })
        SpacerComponent { x0_5 }
        // Unlike the other entries, the refund link goes through RefundPolicy, which receives only
        // the click callback.
        RefundPolicy({
            onUrlClick("https://support.sdkvendor.example/payment/refund-policy-for-payments-on-game-hub")
        })
        SpacerComponent { x0_5 }
        ClickableFooterText(text = stringResource(R.string.support_label), onClick = {
            onUrlClick("https://support.sdkvendor.example/")
        })
    }
}
