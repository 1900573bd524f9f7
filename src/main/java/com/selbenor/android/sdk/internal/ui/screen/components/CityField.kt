/*
 * Renders the city input of the payment form as a validated text field wired to PaymentUiState and
 * PaymentViewModel. Edits go to updateCity, the field's clear-error and focus-loss callbacks clear
 * or re-run validation for the "static_city" key, and the first stored error under that key is
 * resolved into supporting text. The field is disabled while the country conflict warning is
 * shown.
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

@Composable
internal fun CityField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier,
) {
    // Read during composition because ErrorMessageResolver needs a Context to build the message.
    val context = LocalContext.current
    val label = stringResource(R.string.city_label)
    // The callbacks and the error lookup must share the same "static_city" key, or validation
    // errors would not show on this field.
    ValidatedTextField(
        value = uiState.city,
        onValueChange = { viewModel.updateCity(it) },
        onClearError = { viewModel.clearFieldError("static_city") },
        onFocusLose = { viewModel.validateField("static_city") },
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // Autofill hints that mark the value as a city, entered as plain text.
                contentType = ContentType.AddressLocality
                contentDataType = ContentDataType.Text
            },
        enabled = !uiState.shouldShowCountryConflictWarning,
        placeholder = label,
        supportingText = uiState.fieldErrors.firstError("static_city")
            ?.let { ErrorMessageResolver.errorMessage(it, context, null) },
    )
}
