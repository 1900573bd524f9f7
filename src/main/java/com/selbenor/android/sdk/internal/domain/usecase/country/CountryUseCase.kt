/*
 * Holds a SanctionedCountries instance as a public property and declares no operations of its own.
 */
package com.selbenor.android.sdk.internal.domain.usecase.country

import com.selbenor.android.sdk.internal.data.repo.SanctionedCountries

internal class CountryUseCase(
    val countries: SanctionedCountries,

) {

}
