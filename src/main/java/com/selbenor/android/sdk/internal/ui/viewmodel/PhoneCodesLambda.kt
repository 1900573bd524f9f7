/*
 * Builds the supported dial codes for the given locale through SupportedCountriesLambda and the
 * view model's phoneCountryContext. It then stores them in the UI state's supportedDialCodes.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.usecase.phone.SupportedCountriesLambda
import kotlinx.collections.immutable.PersistentList
import java.util.Locale

internal class PhoneCodesLambda(
    private val viewModel: PaymentViewModel,
    private val locale: Locale,
) {
    suspend operator fun invoke() {
        applyPhoneCodes(viewModel, locale)
    }

    private suspend fun applyPhoneCodes(
        viewModel: PaymentViewModel,
        locale: Locale,
    ) {
        val countries = SupportedCountriesLambda(locale, viewModel.phoneCountryContext)()

        viewModel.updateState { state ->
            state.withPhoneCodes(countries)
        }
    }

    private companion object {
        /**
         * Replaces the whole list instead of merging, so an empty result clears any earlier codes.
         */
        private fun PaymentUiState.withPhoneCodes(codes: PersistentList<DialCodeItem>) =
            copy(
                supportedDialCodes = codes,
            )
    }
}
