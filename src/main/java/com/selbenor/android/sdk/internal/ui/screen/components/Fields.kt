/*
 * Lays out the payment form as one padded, full-width column whose sections appear or hide based
 * on the current PaymentUiState. The sections are the card block, a country conflict message, the
 * name and document fields, dynamic fields, billing address fields and a save checkbox. Each field
 * reads its value from the state and sends its changes to PaymentViewModel. The column is rebuilt
 * from the new state, so what the form shows depends only on what the view model exposes.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.AddressRequirementType
import com.selbenor.android.sdk.internal.domain.model.CountryConflictSource
import com.selbenor.android.sdk.internal.domain.model.EmptyRequirement
import com.selbenor.android.sdk.internal.domain.state.UserExists
import com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield.DynamicFieldsSection
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun Fields(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel
) {
    val indents = Theme.indents
    // Horizontal padding of indents.x2 is applied before fillMaxWidth, so the children get the
    // full width minus that padding on each side.
    val layoutModifier = Modifier.padding(horizontal = indents.x2).fillMaxWidth()
    Column(
        modifier = layoutModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A null selected method, or one whose requiresCardNumber is false, skips the whole card
        // block: the title, number, expiry and CVV fields.
        uiState.selectedPaymentMethod?.takeIf { it.requiresCardNumber() }?.let {
            // Section headings get an x3 gap above them, while fields within a section are
            // separated by x2.
            SpacerComponent { x3 }
            Text(
                text = stringResource(R.string.pay_with_card_title),
                style = MaterialTheme.typography.titleLarge,
                fontSize = 22.sp
            )
            SpacerComponent { x2 }
            BankCardNumberField(uiState, viewModel)
            SpacerComponent { x2 }
            ExpirationDateAndCVV(uiState, viewModel)
        }

        // The flag alone does not show the message; the source and target checks below must also
        // pass.
        if (uiState.shouldShowCountryConflictWarning) {
            val conflictSource = uiState.countryConflictSource
            val activeCountryCode = uiState.countryCode
            val targetCountryCode = uiState.conflictResolutionCountryCode
            // The message appears only for the two listed conflict sources and only when a target
            // country exists. The null check also lets targetCountryCode be passed as non-null
            // below.
            val shouldShowWarning = (conflictSource == CountryConflictSource.PAYMENT_METHOD_RESTRICTION ||
                    conflictSource == CountryConflictSource.CARD_ISSUER_COUNTRY) &&
                    targetCountryCode != null

            if (shouldShowWarning) {
                SpacerComponent { x3 }
                // viewModel::updateCountry is passed as the action for the message, along with the
                // order's updating flag.
                ChangeCountryMessage(
                    activeCountryCode,
                    targetCountryCode,
                    viewModel::updateCountry,
                    uiState.orderState.updating
                )
            }
        }
        // These calls return nullable Booleans because selectedPaymentMethod may be null, so "==
        // true" treats a missing method as not required.
        if (uiState.selectedPaymentMethod?.isFirstNameRequired() == true) {
            SpacerComponent { x2 }
            FirstNameField(uiState, viewModel)
        }
        if (uiState.selectedPaymentMethod?.isLastNameRequired() == true) {
            SpacerComponent { x2 }
            LastNameField(uiState, viewModel)
        }
        // The document type and document value fields are checked separately, so either one can
        // appear without the other.
        if (uiState.selectedPaymentMethod?.isEbanxDocumentTypeRequired() == true) {
            SpacerComponent { x2 }
            EbanxDocumentTypeField(uiState, viewModel)
        }
        if (uiState.selectedPaymentMethod?.isEbanxDocumentValueRequired() == true) {
            SpacerComponent { x2 }
            EbanxDocumentValueField(uiState, viewModel)
        }
        
        // Dynamic fields
        if (uiState.dynamicFieldsState.fields.isNotEmpty()) {
            SpacerComponent { x2 }
            // While the country conflict flag is set, the dynamic fields are drawn disabled,
            // though they still show their values and errors. Value changes, focus-loss
            // validation, error clearing and expand toggles go to the view model.
            DynamicFieldsSection(
                dynamicFieldsState = uiState.dynamicFieldsState,
                fieldErrors = uiState.fieldErrors,
                countryCode = uiState.countryCode,
                onValueChange = viewModel::onDynamicFieldValueChange,
                onFocusLose = viewModel::validateDynamicField,
                onClearError = viewModel::clearFieldError,
                onFieldExpandedChange = viewModel::onDynamicFieldExpandedChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.shouldShowCountryConflictWarning
            )
        }
        // Address Fields Section
        if (uiState.billingAddressConfig != EmptyRequirement) {
            SpacerComponent { x3 }
            // The header appears whenever any billing requirement exists, but its country selector
            // is hidden during a country conflict.
            BillingAddressHeader(
                showCountrySelector = !uiState.shouldShowCountryConflictWarning
            )
        }

        // Address line 1
        if (uiState.billingAddressConfig.isStateRequired()) {
            SpacerComponent { x2 }
            Address1Field(uiState, viewModel)
        }
        // Address line 2
        if (uiState.billingAddressConfig
                .getPostalCodeRequirement() != AddressRequirementType.NOT_REQUIRED
        ) {
            SpacerComponent { x2 }
            Address2Field(uiState, viewModel)
        }
        // City and postal code in a row
        if (uiState.billingAddressConfig.isCountryRequired() || uiState.billingAddressConfig.hasPostalField()) {
            SpacerComponent { x2 }
            // The Row is added only when at least one of its two fields is shown. Each field has
            // weight 1f, so when both appear they split the row's width equally.
            Row(
                horizontalArrangement = Arrangement.spacedBy(indents.x2),
                verticalAlignment = Alignment.Top
            ) {
                // City
                if (uiState.billingAddressConfig.isCountryRequired()) {
                    CityField(uiState, viewModel, Modifier.weight(1f))
                }
                // Postal Code
                if (uiState.billingAddressConfig.hasPostalField()) {
                    PostalField(uiState, viewModel, Modifier.weight(1f))
                }
            }
        }
        // Region/State (if required)
        if (uiState.billingAddressConfig.isRegionRequired()) {
            SpacerComponent { x2 }
            RegionField(uiState, viewModel)
        }

        // The save checkbox needs a tokenized method and a lookup state other than UserExists. A
        // null selected method hides it.
        if (uiState.selectedPaymentMethod?.isTokenized == true && uiState.lookupUserState !is UserExists) {
            SpacerComponent { x2 }
            SavePaymentMethodCheckbox(uiState, viewModel, modifier = Modifier.fillMaxWidth())
        }
    }
}
