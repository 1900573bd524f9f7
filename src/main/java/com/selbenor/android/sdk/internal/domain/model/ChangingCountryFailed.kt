/*
 * DomainFailure that carries one country code string and is compared by value.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class ChangingCountryFailed(val countryCode: String): DomainFailure()
