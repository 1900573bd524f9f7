package com.selbenor.android.sdk.internal.domain.usecase.phone

import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import com.selbenor.android.sdk.internal.domain.model.DialCode

import java.text.Collator
import java.util.Locale

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

internal class SupportedCountriesLambda(private val locale: Locale, private val context: PhoneCountryContext) {

    // Supported regions minus the excluded countries, sorted by localized name
    suspend operator fun invoke(): PersistentList<DialCode> {
        // Orders names by the rules of this locale, not by raw character codes.
        val collator = Collator.getInstance(locale)
        // The filter matches on countryCode, so every region sharing an excluded code is dropped.
        return context.phoneNumberRepository.phoneNumberUtil
            .supportedRegions
            .map { DialCode(
                it, LocaleResolver.getCountryName(locale, it), context.phoneNumberRepository.getCountryCode(
                it
            )
            ) }
            .filter { it.countryCode !in context.countryRepository.countryCodes }
            .sortedWith { lhs, rhs -> compareByName(collator, lhs, rhs) }
            .toPersistentList()
    }

    private companion object {
        /**
         * Compares names only; sortedWith is stable, so regions with equal names keep their
         * supported-region order.
         */
        private fun compareByName(collator: Collator, lhs: DialCode, rhs: DialCode): Int {
            return collator.compare(lhs.localizedCountryName, rhs.localizedCountryName)
        }
    }
}
