/*
 * Renders the phone code-entry screen as a thin wrapper over BaseCodeConfirmationScreen, passing
 * through the caller's code, loading and error state and callbacks.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R

@Composable
fun PhoneConfirmationScreen(
    onCodeChange: (String) -> Unit,
    onResendCode: () -> Unit,
    currentCode: String,
    codeLength: Int,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    error: String? = null,
    contact: String? = null
) {
    val title = stringResource(R.string.phone_confirmation_title)
    val subtitle = contact?.let {
        stringResource(R.string.phone_confirmation_subtitle, it)
    }
    // The resend label is fixed because this screen takes no channel. With no extraContent, it
    // shows no note or cancel button.
    val resendText = stringResource(R.string.resend_code_button)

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
        errorMessage = error
    )
}
