/*
 * Renders the post-payment success view as one centered column: an icon, a bold title, a message
 * built from the email and a custom text, and a full-width button that reports clicks through
 * onBackToGameClick. The screen keeps no state of its own; it only reads its parameters and passes
 * clicks back through callbacks. When seconds are supplied, it adds a redirect countdown under the
 * button. When showPhoneConfirmation is true, it appends a card that forwards the remaining
 * parameters to PhoneConfirmationScreen.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.screen.components.code.PhoneConfirmationScreen

/**
 * Every parameter after onBackToGameClick has a default, so callers that need only the basic
 * success view pass three arguments; the phone parameters default to no-op callbacks, null values
 * and a code length of 6.
 */
@Composable
fun SuccessScreen(
    displayEmail: String,
    customMessage: String,
    onBackToGameClick: () -> Unit,
    showPhoneConfirmation: Boolean = false,
    countryCode: String? = null,
    countryName: String = "",
    onSetCountryClick: (String) -> Unit = {},
    onResendClick: () -> Unit = {},
    codeLength: Int = 6,
    isSubmitEnabled: Boolean = false,
    phoneNumber: String? = null,
    redirectSeconds: Int? = null,
) {
    // Filling the screen and centering on both axes keeps the content block in the middle of the
    // screen whatever its height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Theme.indents.x2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(com.selbenor.android.sdk.checkout.ui.R.drawable.task_alt),
            contentDescription = stringResource(com.selbenor.android.sdk.checkout.ui.R.string.success_icon_description),
            modifier = Modifier.size(Theme.indents.x8),
        )

        // Gaps come from theme indent multiples (x2 here, then x1 and x3) rather than fixed sizes.
        SpacerComponent { x2 }

        Text(
            text = stringResource(com.selbenor.android.sdk.checkout.ui.R.string.payment_successful_title),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )

        SpacerComponent { x1 }

        // The string resource receives two format arguments in this order: displayEmail first,
        // then customMessage.
        Text(
            text = stringResource(
                R.string.payment_successful_message,
                displayEmail,
                customMessage
            ),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        SpacerComponent { x3 }

        PrimaryButton(
            text = stringResource(com.selbenor.android.sdk.checkout.ui.R.string.back_to_game_button),
            onClick = onBackToGameClick,
            modifier = Modifier.fillMaxWidth(),
        )

        // A null redirectSeconds skips the countdown entirely; any other value, zero included, is
        // passed on unchanged.
        redirectSeconds?.let { redirectCountdownMessage(it) }

        // The x3 spacer sits inside the condition with the card, so a hidden card leaves no extra
        // gap at the bottom.
        if (showPhoneConfirmation) {
            SpacerComponent { x3 }

            // The card fills the width, matching the button above it.
            OutlinedCard(
                modifier = Modifier.fillMaxWidth(),
                shape = Theme.shapes.roundedCorner_x1_5,
            ) {
                PhoneConfirmationScreen(
                    onCodeChange = onSetCountryClick,
                    onResendCode = onResendClick,
                    currentCode = countryName,
                    codeLength = codeLength,
                    isLoading = isSubmitEnabled,
                    contact = phoneNumber,
                    error = countryCode,
                )
            }
        }
    }
}
