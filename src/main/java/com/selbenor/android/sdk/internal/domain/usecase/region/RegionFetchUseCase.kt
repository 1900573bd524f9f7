/*
 * Maps a country code to the region list that RegionCatalog holds for it.
 */
package com.selbenor.android.sdk.internal.domain.usecase.region

import com.selbenor.android.sdk.internal.data.repo.RegionCatalog
import com.selbenor.android.sdk.internal.domain.model.Region
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * getRegions uppercases the code first, so "us" and "US" both give the US list; a null code, or
 * any country other than US, CA, IN and AE, gives an empty list.
 */
class RegionFetchUseCase(private val regionRepository: RegionCatalog) {
    /** The regions the billing address offers for [countryCode] (none where the country has no list). */
    @Suppress("UNCHECKED_CAST")
    internal fun getRegions(countryCode: String?): PersistentList<Region> = when (countryCode?.uppercase()) {
        "US" -> regionRepository.usStates
        "CA" -> regionRepository.canadianProvinces
        "IN" -> regionRepository.indianStates
        "AE" -> regionRepository.uaeEmirates
        else -> persistentListOf<Region>()
    } as PersistentList<Region>
}
