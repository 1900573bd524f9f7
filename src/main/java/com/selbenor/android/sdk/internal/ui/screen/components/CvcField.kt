/*
 * Renders a masked CVC input for the payment form, reading the card number, CVC and field errors
 * from PaymentUiState and sending every accepted change to PaymentViewModel. The allowed length is
 * recomputed only when the card number changes. Typed text and autofilled text both pass through
 * one handler, so both are sanitized and capped the same way.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.autofill.FillableData
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onFillData
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.string.StringSanitizer
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.validation.card.CardIssuerRegistry
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * Masked CVC input whose maximum length follows the issuer detected from the card number.
 */
@Composable
internal fun CvcField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    // Read once here so the error text at the end can be resolved with it.
    val context = LocalContext.current
    // Longest CVC length allowed by the detected issuer, or 3 digits when the issuer is unknown.
    val maxCvcLength = remember(uiState.cardNumber) {
        // If the issuer's cvcLengths is [3, 4], the cap is 4, so a pasted "12345" is stored as
        // "1234".
        CardIssuerRegistry.findIssuer(uiState.cardNumber)?.cvcLengths?.max() ?: 3
    }
    // Keeps digits only, capped at the maximum length; returns whether the CVC was updated.
    val handleValueChange = { newValue: String ->
        val filtered = StringSanitizer.sanitize(newValue).take(maxCvcLength)
        if (filtered != uiState.cvc) {
            // The Boolean result lets the autofill callback below report whether filled data was
            // applied. A value equal to the current CVC reports false and is never written.
            viewModel.updateCvc(filtered); true
        } else false
    }
    // The key "static_cvc" is used for clearing, touching and reading errors, so renaming it in
    // one place splits them apart.
    ValidatedTextField(
        value = uiState.cvc,
        onValueChange = { handleValueChange(it) },
        onClearError = { viewModel.clearFieldError("static_cvc") },
        onFocusLose = { viewModel.markTouched("static_cvc") },
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // Marks the field as a card security code for autofill services.
                contentType = ContentType.CreditCardSecurityCode
                contentDataType = ContentDataType.Text
                // Autofill data with no text value returns false; other text goes through the same
                // filtering and length cap as typing.
                onFillData { savedAutofillValue: FillableData ->
                    savedAutofillValue.textValue?.toString()?.let(handleValueChange) ?: false
                }
            },
        label = stringResource(R.string.cvc_label),
        maxLength = maxCvcLength,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
        ),
        supportingText = uiState.fieldErrors.firstError("static_cvc")
            ?.let { ErrorMessageResolver.errorMessage(it, context, null) }
    )
}
