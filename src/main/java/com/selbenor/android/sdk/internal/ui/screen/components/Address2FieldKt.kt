/*
 * Binds the second address line of PaymentUiState to a ValidatedTextField and sends every edit to
 * the view model. The field-level calls all use the same key, static_address_2: losing focus
 * validates it, clearing errors clears it, and the first error stored under it becomes the
 * supporting text. The field is disabled while the country conflict warning is shown, so the line
 * can't be edited during that conflict.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * Renders the second address line (asked for where the billing address requires it, see [Fields]).
 */
@Composable
internal fun Address2Field(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier,
) {
    // The resolver needs a Context to turn an error into text, so it is read once per composition
    // here.
    val context = LocalContext.current
    ValidatedTextField(
        value = uiState.address2,
        onValueChange = { viewModel.updateAddress2(it) },
        onFocusLose = { viewModel.validateField("static_address_2") },
        onClearError = { viewModel.clearFieldError("static_address_2") },
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // Autofill hints: this field holds auxiliary address details as plain text.
                contentType = ContentType.AddressAuxiliaryDetails
                contentDataType = ContentDataType.Text
            },
        enabled = !uiState.shouldShowCountryConflictWarning,
        label = stringResource(R.string.address_line_2_label),
        supportingText = uiState.fieldErrors.firstError("static_address_2")
            ?.let { ErrorMessageResolver.errorMessage(it, context, null) },
    )
}
