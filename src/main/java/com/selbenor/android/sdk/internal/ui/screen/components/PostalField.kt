/*
 * Renders the postal code input of the payment form from PaymentUiState and sends edits, focus
 * loss and error clearing back to PaymentViewModel. The label depends on the country code. The
 * error shown is the first one stored under the "static_postal_code" key, turned into text by
 * ErrorMessageResolver. The field is disabled while the country conflict warning is showing.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver.errorMessage
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun PostalField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    // errorMessage needs this context to resolve localized error strings.
    val context = LocalContext.current
    // Keyed on the country code, so the label is chosen again only when the country changes. "US"
    // gives the ZIP label, "IN" the PIN label, and any other value the generic postal label.
    val postalLabelRes = remember(uiState.countryCode) {
        when (uiState.countryCode) {
            "US" -> R.string.zip_code_label
            "IN" -> R.string.pin_code_label
            else -> R.string.postal_code_label
        }
    }
    val label = stringResource(postalLabelRes)
    val renderedPostal = uiState.postal
    // The clear callback below uses the same key, so reading and clearing stay on one error entry.
    val renderedPostalError = uiState.fieldErrors.firstError("static_postal_code")
    // This is null when there is no error, and then no supporting text is passed.
    val renderedPostalErrorText = renderedPostalError?.let { error ->
        errorMessage(error, context, uiState.countryCode)
    }

    // Input is capped at 9 characters. The text keyboard lets letters be typed as well as digits.
    ValidatedTextField(
        value = renderedPostal,
        onValueChange = { newValue -> viewModel.updatePostal(newValue) },
        onFocusLose = { _ -> viewModel.onPostalInputDone() },
        onClearError = { viewModel.clearFieldError("static_postal_code") },
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // These semantics mark the field as a postal code holding text, for autofill
                // services.
                contentType = ContentType.PostalCode
                contentDataType = ContentDataType.Text
            },
        enabled = !uiState.shouldShowCountryConflictWarning,
        label = label,
        maxLength = 9,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        supportingText = renderedPostalErrorText
    )
}
