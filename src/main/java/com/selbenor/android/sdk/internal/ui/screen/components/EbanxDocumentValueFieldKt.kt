package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * Composes the Ebanx document number as a numeric validated text field, showing the first
 * validation error for the field when there is one.
 */
@Composable
internal fun EbanxDocumentValueField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Like the document type field, this is disabled under the country conflict warning. Focus
    // loss goes to the IME-action handler, which forwards no text, so the view model only gets
    // what onValueChange already sent.
    ValidatedTextField(
        value = uiState.ebanxDocumentValue,
        onValueChange = { onDocumentValueInput(viewModel, it) },
        onFocusLose = { onDocumentValueImeAction(viewModel, it.toString()) },
        onClearError = { onDocumentValueReset(viewModel) },
        modifier = modifier.fillMaxWidth(),
        enabled = !uiState.shouldShowCountryConflictWarning,
        label = stringResource(R.string.ebanx_document_label),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        supportingText = uiState.fieldErrors.firstError("static_ebanx_document_value")
            ?.let {
                // Null is passed as the country code, unlike the document type error, which passes
                // uiState.countryCode.
                ErrorMessageResolver.errorMessage(
                    it,
                    context,
                    null,
                )
            },
    )
}

/** Forwards the edited document value to the view model. */
private fun onDocumentValueInput(viewModel: PaymentViewModel, value: String) {
    viewModel.onEbanxDocumentValueChanged(value)
}

/** Forwards the IME action to the view model; the text itself is not used. */
private fun onDocumentValueImeAction(viewModel: PaymentViewModel, @Suppress("UNUSED_PARAMETER") value: String) {
    viewModel.onEbanxDocumentValueImeAction()
}

/** Marks the document value field as the active field. */
private fun onDocumentValueReset(viewModel: PaymentViewModel) {
    // This key must equal the fieldErrors key read for supportingText above.
    viewModel.setActiveField("static_ebanx_document_value")
}
