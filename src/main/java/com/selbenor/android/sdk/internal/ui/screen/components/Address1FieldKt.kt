/*
 * Renders the first street-address line as a validated text field bound to PaymentViewModel. The
 * text comes from uiState.address1. Each edit goes to updateAddress, losing focus calls
 * refreshAddress, and clearing the error calls clearFieldError for the "static_address_1" key. The
 * first error recorded under that same key becomes a localized message shown as supporting text.
 * The field is disabled while the country-conflict warning is showing.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.fillMaxWidth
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
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun Address1Field(
  uiState: PaymentUiState,
  viewModel: PaymentViewModel,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  val label = stringResource(id = R.string.address_line_1_label)
  val address1 = uiState.address1
  val currentModifier = modifier
    .fillMaxWidth()
    .semantics {
      // Autofill hints for the street address line
      contentType = ContentType.AddressStreet
      contentDataType = ContentDataType.Text
    }
  // This key must match the one passed to clearFieldError below, or the error shown and the error
  // cleared would be different entries.
  val address1Error = uiState.fieldErrors.firstError("static_address_1")
  // With no error the message stays null, so no supporting text is shown; the country code is
  // passed as null here, unlike in the region field.
  val errorMessage = address1Error?.let {
    ErrorMessageResolver.errorMessage(
      failure = it,
      context = context,
      countryCode = null
    )
  }
  val isEnabled = !uiState.shouldShowCountryConflictWarning
  ValidatedTextField(
    value = address1,
    onValueChange = remember(viewModel) {
      { newText_: String ->
        viewModel.updateAddress(newText = newText_)
      }
    },
    onFocusLose = remember(viewModel) {
      { _: Boolean ->
        viewModel.refreshAddress()
      }
    },
    onClearError = remember(viewModel) {
      {
        viewModel.clearFieldError(fieldKey = "static_address_1")
      }
    },
    modifier = currentModifier,
    enabled = isEnabled,
    label = label,
    supportingText = errorMessage
  )
}
