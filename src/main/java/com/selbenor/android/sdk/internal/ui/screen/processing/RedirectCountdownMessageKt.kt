/*
 * Shows the countdown text centred below a spacer of height x2.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/** "Redirecting in N seconds…", below the screen's buttons. */
@Composable
internal fun redirectCountdownMessage(num: Int) {
    SpacerComponent { x2 }
    // num both picks the plural form and fills the placeholder; in English, 1 uses the one form
    // and 5 the other form with 5.
    Text(
        text = pluralStringResource(R.plurals.redirect_countdown_message, num, num),
        color = Theme.colorScheme.base.textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
