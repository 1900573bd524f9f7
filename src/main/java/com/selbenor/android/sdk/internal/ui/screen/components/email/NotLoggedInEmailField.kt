/*
 * Renders the editable email input for a user who is not signed in and wires it to
 * PaymentViewModel. Typing goes to changeEmail, and losing focus validates the "static_email"
 * field. The first error stored under that same key becomes the supporting text. When the lookup
 * state is UserExists, the field switches to success colors and its trailing slot shows a change
 * button that restarts the login job. While an OTP is being requested, a spinner takes the place
 * of that button. Autofill semantics mark the field as an email address.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.email

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState
import com.selbenor.android.sdk.internal.core.ui.component.textfield.state.UnspecifiedTextFieldColors
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.state.UserExists
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import com.selbenor.android.sdk.internal.ui.viewmodel.StartLoginAction

@Composable
internal fun NotLoggedInEmailField(
    uiState: PaymentUiState,
    viewModel: com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel,
    modifier: Modifier = Modifier
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val currentValue = uiState.email
    // Keying remember on viewModel keeps the same function reference across recompositions, so
    // ValidatedTextField gets a stable callback. Only a different viewModel produces a new
    // reference.
    val onValueChange = remember(viewModel) { viewModel::changeEmail }

    val label = androidx.compose.ui.res.stringResource(R.string.email_label)

    // Only the first error under "static_email" is shown. A null result means no supporting text
    // appears.
    val emailError = uiState.fieldErrors.firstError("static_email")
    val emailErrorMessage =
        emailError?.let { ErrorMessageResolver.errorMessage(it, context, null) }

    // Only UserExists gets the success colors. Every other lookup state falls back to the
    // unspecified colors.
    val emailTextFieldColors =
        if (uiState.lookupUserState is UserExists) {
            SuccessTextFieldState
        } else {
            UnspecifiedTextFieldColors
        }
    ValidatedTextField(
        value = currentValue,
        onValueChange = onValueChange,
        onClearError = { onEmailChanged(viewModel, currentValue) },
        onFocusLose = { validateEmail(viewModel) },
        modifier = modifier
            .fillMaxWidth()
            .semantics { applyEmailSemantics() },
        label = label,
        placeholder = stringResource(R.string.email_label),
        trailingIcon = { EmailFieldStatus(uiState, viewModel) },
        supportingText = emailErrorMessage,
        colors = emailTextFieldColors
    )
}

@Composable
private fun EmailFieldStatus(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel
) {
    // The spinner takes priority: while requestingOtp is true, the change button stays hidden even
    // when the user exists.
    if (uiState.loginState.requestingOtp) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(end = LocalIndentsHolder.LocalIndents.current.x1)
        )
    } else {
        // When the OTP is not being requested and the user does not exist, the trailing slot stays
        // empty.
        if (uiState.lookupUserState is UserExists) {
            FilledTonalButton(
                onClick = { relaunchEmailJob(viewModel) },
                modifier = Modifier
                    .padding(end = indents.x1),
                shape = shapes.roundedCorner_x1_5,
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = colorScheme.successButtonBackgroundColor,
                    contentColor = colorScheme.success,
                )
            ) { Text(
                stringResource(R.string.change_label),
                style = MaterialTheme.typography.bodyMedium,
            ) }
        }
    }
}

private fun validateEmail(viewModel: PaymentViewModel) {
    viewModel.validateField("static_email")
}

private fun onEmailChanged(viewModel: PaymentViewModel, newEmail: String) {
    viewModel.onEmailInput()
}

private fun relaunchEmailJob(viewModel: PaymentViewModel) {
    val selectedChannel = EmailChannel
    // The previous submitJob is cancelled before the new one is assigned, so a repeated tap does
    // not leave the old login attempt running alongside the new one.
    viewModel.submitJob?.cancel()
    // The job is launched in viewModelScope, so it belongs to the view model and not to the
    // composition. It runs StartLoginAction with the email channel.
    viewModel.submitJob = viewModel.viewModelScope.launch {
        StartLoginAction(
            viewModel,
            selectedChannel,
            notifyOnFailure = true
        ).run()
    }
}

/**
 * Marking the field as EmailAddress with text data lets autofill services offer saved email
 * addresses for it.
 */
private fun SemanticsPropertyReceiver.applyEmailSemantics() {
    contentType = ContentType.EmailAddress
    contentDataType = ContentDataType.Text
}
