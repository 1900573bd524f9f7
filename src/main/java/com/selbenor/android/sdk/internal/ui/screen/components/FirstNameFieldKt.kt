/*
 * Binds the first-name input to PaymentViewModel: each edit goes to updateFirstName, losing focus
 * runs validateFirstName, and clearing an error drops the "static_first_name" entry. The error
 * shown under the field is read back from uiState.fieldErrors under that same key and turned into
 * text by ErrorMessageResolver, so the key passed to clearFieldError and firstError must stay
 * identical. The field is disabled while shouldShowCountryConflictWarning is true.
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
 * Renders the first name field and hooks autofill metadata + dedicated error clearing.
 */
@Composable
internal fun FirstNameField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    // The context is read here during composition and passed to ErrorMessageResolver to build the
    // error text.
    val context = LocalContext.current
    val label = stringResource(R.string.first_name_label)

    // supportingText is null when fieldErrors has no entry for the key; otherwise only the first
    // error for the key is resolved.
    ValidatedTextField(
        value = uiState.firstName,
        onValueChange = { viewModel.updateFirstName(it) },
        onFocusLose = { viewModel.validateFirstName() },
        onClearError = { viewModel.clearFieldError("static_first_name") },
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // Set autofill properties
                contentType = ContentType.PersonFirstName
                // PersonFirstName lets autofill services offer a saved first name, and Text marks
                // the value as plain text.
                contentDataType = ContentDataType.Text
            },
        enabled = !uiState.shouldShowCountryConflictWarning,
        label = label,
        supportingText = uiState.fieldErrors.firstError("static_first_name")
            ?.let { ErrorMessageResolver.errorMessage(it, context, null) }
    )
}
