/*
 * Renders an outlined card with a "save payment method" checkbox, plus a phone number field when
 * saving is on and no user is set. Values are read from PaymentUiState, and user actions go to
 * PaymentViewModel, mostly through small private helpers in this file. While the country conflict
 * warning is shown, both the checkbox and the phone field get a false enabled flag. Picking a dial
 * code updates the phone code, selects it, hides the selector and then refreshes the state, in
 * that order.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.ThemeShapes.LocalShapes
import com.selbenor.android.sdk.internal.domain.model.DialCode
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun SavePaymentMethodCheckbox(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    OutlinedCard(
        modifier = modifier,
        shape = LocalShapes.current.roundedCorner_x1_5,
        colors = CardDefaults.outlinedCardColors(containerColor = Color.Transparent)
    ) {
        // Start padding is left off here because the Row below adds its own smaller start padding
        // around the checkbox.
        Column(
            modifier = Modifier.padding(
                top = Theme.indents.x2, bottom = Theme.indents.x2, end = Theme.indents.x2
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(start = Theme.indents.x0_5),
                horizontalArrangement = Arrangement.spacedBy(Theme.indents.x0_5),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checked state comes only from uiState. Toggling calls setSavePaymentMethod
                // and relies on the new state to redraw the box.
                Checkbox(
                    checked = uiState.savePaymentMethod,
                    onCheckedChange = { onCheckboxChanged(viewModel, it) },
                    enabled = !uiState.shouldShowCountryConflictWarning
                )
                Text(
                    text = stringResource(R.string.save_payment_method_label),
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Phone input is shown only while saving is enabled and no user is set
            if (uiState.savePaymentMethod && uiState.user == null) {
                SpacerComponent { x2 }

                // Read here in composable scope so the error resolver below, which runs during
                // composition, can receive a Context.
                val context = LocalContext.current
                val phoneNumber = uiState.phoneState
                // Arguments are positional, so their order must match PhoneNumberField's
                // parameters. A selected country code is matched to the first DialCode in
                // uiState.dialCodes with that code, and an unknown code does nothing. The error
                // text is null unless fieldErrors holds one for "static_phone_number". The last
                // argument mirrors the checkbox's enabled rule.
                PhoneNumberField(
                    phoneNumber.phoneNumber,
                    phoneNumber.countryCode,
                    phoneNumber.dialCode,
                    uiState.isDialCodeSelectorVisible,
                    uiState.dialCodes,
                    { showCheckbox(viewModel) },
                    viewModel::updatePhoneNumber,
                    { refreshState(viewModel) },
                    { onPhoneNumberClick(viewModel) },
                    { dismissCheckbox(viewModel) },
                    { code -> uiState.dialCodes.firstOrNull { it.countryCode == code }?.let { onDialCodeSelected(viewModel, it) } },
                    Modifier
                        .fillMaxWidth()
                        .padding(start = Theme.indents.x2),
                    uiState.fieldErrors.firstError("static_phone_number")
                        ?.let { error -> ErrorMessageResolver.errorMessage(error, context, null) },
                    !uiState.shouldShowCountryConflictWarning
                )
            }
        }
    }
}

/**
 * Uses the same field key that the error lookup above reads, so a validation failure shows under
 * the phone field.
 */
private fun onPhoneNumberClick(viewModel: PaymentViewModel) = viewModel.validateField("static_phone_number")
/**
 * The new code is pushed with its label and "click" source before it is selected and the selector
 * is hidden. refreshState runs last so the rebuilt state includes all three changes.
 */
private fun onDialCodeSelected(viewModel: PaymentViewModel, countryCode: DialCode) {
    viewModel.updatePhoneDialCode(
        uiLabel = "phone_country_code",
        countryCode = countryCode.countryCode,
        source = "click"
    )
    viewModel.selectDialCode(countryCode)
    viewModel.setDialCodeSelectorVisible(false)
    viewModel.refreshState()
}
private fun onCheckboxChanged(viewModel: PaymentViewModel, checked: Boolean) = viewModel.setSavePaymentMethod(checked)
/**
 * Hides the dial code selector, despite the name, and refreshes state, just as a completed
 * selection does.
 */
private fun dismissCheckbox(viewModel: PaymentViewModel) {
    viewModel.setDialCodeSelectorVisible(false)
    viewModel.refreshState()
}
/**
 * Opens the dial code selector without a refresh, unlike the dismiss and select paths.
 */
private fun showCheckbox(viewModel: PaymentViewModel) = viewModel.setDialCodeSelectorVisible(true)
private fun refreshState(viewModel: PaymentViewModel) = viewModel.refreshState()
