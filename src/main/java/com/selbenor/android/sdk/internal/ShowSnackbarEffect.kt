/*
 * Builds the localized text for a success message and shows it once through the snackbar
 * controller, in the success style and with a short duration. It runs as the coroutine that the
 * state collector launches and stores in currentJob, so cancelling that job ends it.
 */
package com.selbenor.android.sdk.internal

import android.content.Context
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarController
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarDuration
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarMessage
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SuccessSnackbarStyle
import com.selbenor.android.sdk.internal.domain.model.CountryChangeSucceed
import com.selbenor.android.sdk.internal.domain.model.DefaultPaymentOptionSet
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionDeleted
import com.selbenor.android.sdk.internal.ui.state.ShowSuccessSnackbar

/**
 * Show snackbar child coroutine.
 *
 */
internal suspend fun showSnackbarEffect(
    snackbarHost: SnackbarController,
    state: ShowSuccessSnackbar,
    context: Context
) {

    // The when is an expression, so each success message kind needs a branch here.
    val text = when (state.message) {
        is CountryChangeSucceed -> {
            // The display name resolved from the country code fills the string's format argument.
            context.getString(
                R.string.changing_country_succeed,
                LocaleResolver.getCountryName((state.message.countryCode))
            )
        }

        DefaultPaymentOptionSet ->
            context.getString(R.string.setting_default_payment_option_succeed)

        PaymentOptionDeleted -> context.getString(R.string.deleting_payment_option_succeed)
    }

    snackbarHost.show(
        SnackbarMessage(
            text = text,
            style = SuccessSnackbarStyle,
            duration = SnackbarDuration.Short
        )
    )
}
