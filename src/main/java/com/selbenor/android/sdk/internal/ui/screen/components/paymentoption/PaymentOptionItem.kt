/*
 * Renders one saved payment option as a clickable row in the checkout sheet, with its logo, name,
 * an optional default badge and an overflow menu. The public item wraps the private row in a
 * container whose click selects the option. The row's menu buttons call two view-model extensions
 * at the bottom. Which menu is open is kept in the shared PaymentUiState as the single option
 * whose menu is expanded, so at most one item's menu shows at a time and every handler resets it
 * to null.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.colors.StrokeColors
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import com.selbenor.android.sdk.internal.ui.viewmodel.continueAfterRemovingPaymentOption
import kotlinx.coroutines.launch

/**
 * Composable function for rendering a PaymentOptionItem.
 *
 * @param viewModel The viewModel to handle the events of payment.
 * @param paymentOption The payment option to be rendered.
 * @param uiState The state of the payment screen.
 */
@Suppress("LongMethod")
@Composable
internal fun PaymentOptionItem(
    viewModel: PaymentViewModel,
    paymentOption: PaymentOption,
    uiState: PaymentUiState,
) {
    // Tapping the row does four things in order: it logs a click labelled with the method name,
    // stores this option as selected, logs a select_content event, and then hides the option list
    // so the screen returns to its previous view.
    PaymentOptionItemContainer(
        onClick = {
            viewModel.trackPaymentOptionEvent(
                eventCategory = "payment_options",
                eventLabel = paymentOption.paymentMethodName,
                eventAction = "click"
            )
            viewModel.setSelectedPaymentOption(paymentOption)
            viewModel.eventTracker.trackEvent(
                "select_content",
                mapOf("content_type" to paymentOption.paymentMethodName)
            )
            viewModel.setPaymentOptionsVisible(false)
        },
    ) {
        // The row is declared as a RowScope extension, so it can use weight directly on its
        // children inside the container's row.
        PaymentOptionRow(
            paymentOption = paymentOption,
            viewModel = viewModel,
            uiState = uiState
        )
    }
}

/**
 * Composable function for rendering a row representing a payment option.
 *
 * @param paymentOption The payment option to be rendered.
 * @param viewModel The view model responsible for managing payment UI state and interactions.
 * @param uiState The state of the payment UI.
 */
@Composable
private fun RowScope.PaymentOptionRow(
    paymentOption: PaymentOption,
    viewModel: PaymentViewModel,
    uiState: PaymentUiState
) = with(viewModel) {
    // payment option details
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first inner row takes weight 1f, so it fills the space left after the badge and
        // menu, and its own text also takes weight 1f after the logo and spacer.
        PaymentOptionLogo(paymentOption = paymentOption)
        SpacerComponent { x1 }
        // A null display name shows as an empty string, and long names are cut to one line with an
        // ellipsis so the badge and menu stay visible.
        Text(
            modifier = Modifier.weight(1f),
            text = paymentOption.data.displayName ?: "",
            color = colorScheme.base.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge and its leading spacer exist only for the default option, so non-default rows
        // have nothing between the name and the menu.
        if (paymentOption.isDefault) {
            SpacerComponent { x1 }
            Text(
                modifier = Modifier
                    .background(color = MaterialTheme.colorScheme.outline, shape = MaterialTheme.shapes.small)
                    .padding(
                        horizontal = indents.x1_5,
                        vertical = indents.x0_75,
                    ),
                text = stringResource(R.string.default_label),
                color = StrokeColors.stroke,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
    // options menu
    Box(contentAlignment = Alignment.Center) {
        // Opening the menu stores this option in the UI state rather than a local flag, which
        // closes any other item's menu.
        IconButton(
            onClick = {
                setPaymentOptionMenuExpanded(paymentOption)
            })
        {
            Icon(
                imageVector = Icons.Rounded.Menu,
                contentDescription = stringResource(id = R.string.content_description_icon),
                tint = colorScheme.base.textSecondary,
            )
        }
        // The menu shows only when the stored expanded option equals this one; a null stored value
        // gives false, so no menu is shown.
        PaymentOptionItemMenu(
            expanded = uiState.paymentOptionMenuExpanded?.equals(paymentOption) == true,
            onDismissRequest = {
                setPaymentOptionMenuExpanded(null)
            },
            isDefault = paymentOption.isDefault,
            onSetDefaultClick = {
                setDefaultPaymentOption(paymentOption)
            },
            onDeleteClick = {
                removePaymentOption(paymentOption)
            }
        )
    }
}

/**
 * The menu is closed before the coroutine starts. For example, choosing set default on option A
 * tracks A's id with set_default, clears the expanded option, and then reloads the methods with
 * setDefault set to A's id.
 */
private fun PaymentViewModel.setDefaultPaymentOption(paymentOption: PaymentOption) {
    trackPaymentOptionEvent("payment_options", paymentOption.id, "set_default")
    setPaymentOptionMenuExpanded(null)
    viewModelScope.launch {
        loadPaymentMethods(setDefault = paymentOption.id)
    }
}

/**
 * Unlike the row click, these events are labelled with the option id rather than its method name.
 */
private fun PaymentViewModel.removePaymentOption(paymentOption: PaymentOption) {
    trackPaymentOptionEvent("payment_options", paymentOption.id, "remove")
    setPaymentOptionMenuExpanded(null)
    viewModelScope.launch {
        // The removal runs in viewModelScope, so it is tied to the view model's lifetime rather
        // than to this composable.
        continueAfterRemovingPaymentOption(paymentOption)
    }
}
