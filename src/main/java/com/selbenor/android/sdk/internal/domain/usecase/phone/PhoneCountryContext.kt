package com.selbenor.android.sdk.internal.domain.usecase.phone

import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator
import com.selbenor.android.sdk.internal.data.repo.SanctionedCountries

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class PhoneCountryContext(
    val phoneNumberRepository: PhoneNumberValidator,
    val countryRepository: SanctionedCountries
) {
    /**
     * Fixed to Dispatchers.Default and not a constructor parameter, so callers cannot replace it.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
