/*
 * Shows a centred failure view with an icon, a bold title and an error message, followed by the
 * actions the user can take next. The only branch is the button layout. A BillingError whose code
 * is listed in countrySelectionErrorCodes, and which carries a payment country, gets a
 * country-change button above a secondary "try another method" text button, unless the order's
 * country is locked. Any other failure gets only a primary "try another method" button. The screen
 * keeps no state of its own: clicks go to the caller's callbacks, and the loading look comes from
 * orderState.updating.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import com.selbenor.android.sdk.internal.core.ui.component.button.ButtonState
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents
import com.selbenor.android.sdk.internal.domain.model.BillingError
import com.selbenor.android.sdk.internal.domain.model.DomainFailure
import com.selbenor.android.sdk.internal.domain.state.OrderState
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.screen.components.CountryFlag

// Error codes for which a country change is offered.
private val countrySelectionErrorCodes = listOf(9, 29)

/**
 * onChangeCountryClick receives the country code from the failure info, not from the order, and is
 * only reachable in the country-change branch.
 */
@Composable
internal fun FailureScreen(
    domainError: DomainFailure,
    onTryAnotherMethodClick: () -> Unit,
    onChangeCountryClick: (String) -> Unit,
    orderState: OrderState
) {
    // The message resolver needs a Context, so it is read from the composition here.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Theme.indents.x2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.cancel),
            contentDescription = stringResource(R.string.failure_icon_description),
            modifier = Modifier.size(Theme.indents.x8)
        )

        // Gaps are passed as lambdas on Indents rather than as Dp values, and the private vals at
        // the end of the file pick each step.
        SpacerComponent(iconSpacing)

        Text(
            text = stringResource(R.string.payment_cancelled_title),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )

        SpacerComponent(titleSpacing)

        Text(
            text = ErrorMessageResolver.errorMessage(domainError, context, null),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        SpacerComponent(bodySpacing)

        // Offer a country change only for country-related errors when the order's country isn't locked.
        if (domainError is BillingError &&
            domainError.code in countrySelectionErrorCodes &&
            domainError.failInfo?.paymentCountry != null &&
            orderState.order?.countryLocked != true
        ) {
            // The smart cast to non-null is valid only because the null check above covers the
            // same failInfo.paymentCountry chain.
            val countryCode = domainError.failInfo.paymentCountry
            val countryName = LocaleResolver.getCountryName(countryCode)

            // The button shows LOADING while orderState.updating is true, so an update started
            // from this click is reflected when the new state arrives.
            PrimaryButton(
                text = stringResource(R.string.set_country_button, countryName),
                onClick = { onChangeCountryClick(countryCode) },
                modifier = Modifier.fillMaxWidth(),
                state = if (orderState.updating) ButtonState.LOADING else ButtonState.DEFAULT,
                content = {
                    CountryFlag(countryCode)
                }
            )

            SpacerComponent(buttonSpacing)

            // In this branch, switching methods drops to a secondary text button so that the
            // country change is the main action.
            TextButton(
                label = stringResource(R.string.try_another_method_button),
                onClick = onTryAnotherMethodClick,
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            PrimaryButton(
                text = stringResource(R.string.try_another_method_button),
                onClick = onTryAnotherMethodClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The gaps are icon x2, title x1, body x3 and between buttons x1, each read from the Indents
 * receiver.
 */
private val iconSpacing: @Composable Indents.() -> Dp = {
    x2
}

private val titleSpacing: @Composable Indents.() -> Dp = {
    x1
}

private val bodySpacing: @Composable Indents.() -> Dp = {
    x3
}

private val buttonSpacing: @Composable Indents.() -> Dp = {
    x1
}
