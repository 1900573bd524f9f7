/*
 * Wraps a PaymentViewModel as a one-argument function so a country value can be handed to
 * updateCountry as a callback.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/** Bound reference to `paymentViewModel::updateCountry`. */
internal class UpdateCountryRef(
    private val paymentViewModel: PaymentViewModel
) : (String) -> Unit {
    override fun invoke(country: String) {
        paymentViewModel.updateCountry(country)
    }
}
