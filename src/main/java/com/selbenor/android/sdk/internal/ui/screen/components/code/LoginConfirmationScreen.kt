/*
 * Renders the login code-entry screen by choosing a title, an optional subtitle and a resend
 * label, then passing them to BaseCodeConfirmationScreen along with the caller's code, loading and
 * error state and its callbacks. The caller owns all the state: the screen only reports edits,
 * resend and cancel through the lambdas. It adds a note and a cancel button below the base
 * screen's content.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.OutlinedButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.domain.model.PhoneChannel
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.model.VerificationChannel

@Composable
internal fun LoginConfirmationScreen(
    onCodeChange: (String) -> Unit,
    onResendCode: () -> Unit,
    onCancel: () -> Unit,
    currentCode: String,
    codeLength: Int,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    error: String? = null,
    contact: String? = null,
    channel: VerificationChannel? = null
) {
    val title = stringResource(R.string.login_confirmation_title)
    // The subtitle is null when no contact is given, so the base screen gets no subtitle.
    // Otherwise the contact is formatted into the subtitle string.
    val subtitle = contact?.let {
        stringResource(R.string.login_confirmation_subtitle, it)
    }
    // Only a PhoneChannel, matched by type, gets the resend label. EmailChannel, null and any
    // other channel all get the send-to-email label, so a call with channel = null still shows the
    // email text.
    val resendText = when (channel) {
        is PhoneChannel -> stringResource(R.string.resend_code_button)
        EmailChannel -> stringResource(R.string.login_confirmation_send_to_email)
        else -> stringResource(R.string.login_confirmation_send_to_email)
    }

    // The extra content goes through extraContent. The cancel button is disabled while isLoading
    // is true, matching the base screen's loading state.
    BaseCodeConfirmationScreen(
        title = title,
        subtitle = subtitle,
        onCodeChange = onCodeChange,
        onResendCode = onResendCode,
        resendCodeLabel = resendText,
        currentCode = currentCode,
        codeLength = codeLength,
        modifier = modifier,
        isLoading = isLoading,
        errorMessage = error,
        extraContent = {
            SpacerComponent(
                height = {
                    x2
                }
            )

            Text(
                text = stringResource(R.string.login_confirmation_note),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )

            SpacerComponent(
                height = {
                    x3
                }
            )

            OutlinedButton(
                onClick = onCancel,
                label = stringResource(R.string.cancel_button),
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading
            )
        }
    )
}
