/*
 * Renders the checkout form for a signed-in user inside the caller's column, driven entirely by
 * PaymentUiState. A bordered card holds the email field and, in saved-options mode, either the
 * chosen saved option or the full selector. Below it come an optional country-conflict message,
 * then either the pay button or the full payment methods list, and a button that switches between
 * the two modes. User actions go to PaymentViewModel. The private click handlers log a tracking
 * event before calling the view model, which then updates the state this function reads.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes
import com.selbenor.android.sdk.internal.domain.model.CountryConflictSource
import com.selbenor.android.sdk.internal.ui.screen.components.email.LoggedInEmailField
import com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.PaymentOptionsSelector
import com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.SelectedPaymentOption
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun ColumnScope.AuthorizedPaymentForm(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    paypalState: PaypalState,
) {
    // Modifier order matters: the first padding insets the border from the screen edges, while the
    // vertical padding after the border adds space inside the outline.
    Column(
        modifier = Modifier
            .padding(horizontal = indents.x2)
            .border(
                width = indents.x0_125,
                color = MaterialTheme.colorScheme.outline,
                shape = MaterialTheme.shapes.medium,
            )
            .padding(vertical = indents.x2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LoggedInEmailField(
            uiState,
            viewModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = indents.x2)
        )

        // The saved-option section needs both saved-options mode and a selected option, so it
        // stays hidden when no option is selected even if saved options would otherwise show.
        if (uiState.shouldShowPaymentOptions && uiState.selectedPaymentOption != null) {
            SpacerComponent {
                x2
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = indents.x0_125,
                color = MaterialTheme.colorScheme.outline,
            )
            SpacerComponent {
                x2
            }

            // Keyed on the expanded flag, so it runs when the section first appears (logging
            // "close" if collapsed) and again on every toggle. Each run reads the uiState from the
            // composition that launched it, which already holds the new flag value.
            LaunchedEffect(uiState.paymentOptionsSelectorExpanded) {
                PaymentOptionsTracker(viewModel, uiState)
            }

            // While the selector is expanded it replaces the single selected option. The pay
            // button further down is hidden at the same time.
            if (uiState.paymentOptionsSelectorExpanded) {
                PaymentOptionsSelector(
                    uiState,
                    viewModel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = indents.x2)
                )
            } else {
                SelectedPaymentOption(
                    uiState.selectedPaymentOption,
                    {
                        onChangePaymentClick(viewModel)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = indents.x2)
                )
            }
        }
    }

    // The message appears only for conflicts caused by a saved payment option and only when a
    // supported country is known. That country code is passed to updateCountry, and the message
    // shows loading while the order is updating.
    if (uiState.shouldShowCountryConflictWarning &&
        uiState.countryConflictSource == CountryConflictSource.SAVED_PAYMENT_OPTION &&
        uiState.conflictResolutionCountryCode != null
    ) {
        SpacerComponent {
            x2
        }
        ChangeCountryMessage(
            currentCountryCode = uiState.countryCode,
            supportedCountryCode = uiState.conflictResolutionCountryCode,
            onChangeCountryClick = { countryCode ->
                viewModel.updateCountry(countryCode)
            },
            isLoading = uiState.orderState.updating,
            modifier = Modifier
                .padding(horizontal = indents.x2)
        )
    }

    // In saved-options mode only a pay button is offered, and only while the selector is
    // collapsed. Otherwise the full list of payment methods is shown instead.
    if (uiState.shouldShowPaymentOptions) {
        if (!uiState.paymentOptionsSelectorExpanded) {
            SpacerComponent {
                x2
            }
            PayButtonContainer(
                uiState,
                paypalState,
                viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = indents.x2),
            )
        }
    } else {
        SpacerComponent {
            x3
        }
        PaymentMethods(
            uiState,
            viewModel,
            paypalState
        )
    }

    SpacerComponent {
        x1
    }

    // The mode-switch button appears only when saved options exist. Its label and handler follow
    // the current mode.
    if (uiState.paymentOptions.isNotEmpty()) {
        if (uiState.shouldShowPaymentOptions) {
            TextButton(
                onClick = { onOtherPaymentMethodsClick(viewModel) },
                label = stringResource(id = R.string.other_payment_methods_label),
            )
        } else {
            TextButton(
                onClick = { onSavedPaymentMethodsClick(viewModel) },
                label = stringResource(id = R.string.saved_payment_methods_label),
            )
        }
    }
}

/**
 * Switches from the full list back to saved options by selecting the first saved option and
 * clearing any chosen payment method.
 */
private fun onSavedPaymentMethodsClick(viewModel: PaymentViewModel) {
    viewModel.trackPaymentEvent(
        screen = "payment_options",
        element = "main_payment_methods",
        action = "click"
    )

    // Select the first payment option
    val paymentOption = viewModel.uiState.value.paymentOptions.firstOrNull()
    // This is called even when the list is empty, in which case null is passed. The button that
    // triggers this handler only shows when the list is non-empty.
    viewModel.selectPaymentOption(paymentOption)
    paymentOption?.let {
        // The select_content event is sent only when an option exists, using its payment method
        // name as the content type.
        viewModel.eventTracker.trackEvent("select_content", mapOf("content_type" to it.paymentMethodName))
    }
    viewModel.selectPaymentMethod(null, null)
}

/** Records the saved payment options selector being opened or closed. */
private fun PaymentOptionsTracker(viewModel: PaymentViewModel, uiState: PaymentUiState) {
    // The action is taken from the uiState argument rather than viewModel.uiState.value, so it
    // matches the state that triggered the effect.
    viewModel.trackPaymentEvent(
        screen = "payment_options",
        element = "selector",
        action = if (uiState.paymentOptionsSelectorExpanded) "open" else "close"
    )
}

/**
 * Opening the selector changes the flag that keys the LaunchedEffect. A single tap therefore logs
 * this "change" click followed by a selector "open" event.
 */
private fun onChangePaymentClick(viewModel: PaymentViewModel) {
    viewModel.trackPaymentEvent(
        screen = "payment_options",
        element = "change",
        action = "click"
    )

    viewModel.setPaymentOptionsSelectorExpanded(true)
}

/**
 * Logs the click, then asks the view model to leave saved-options mode and show the other payment
 * methods.
 */
private fun onOtherPaymentMethodsClick(viewModel: PaymentViewModel) {
    viewModel.trackPaymentEvent(
        screen = "payment_options",
        element = "other_payment_methods",
        action = "click"
    )

    viewModel.openOtherPaymentMethods()
}
