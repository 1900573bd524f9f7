/*
 * Wraps PaymentViewModel.updateCountry as a plain (String) -> Unit callback object.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

internal class UpdateCountryFunction(private val viewModel: PaymentViewModel) : (String) -> Unit {
    override fun invoke(p0: String) {
        viewModel.updateCountry(p0)
    }
}
