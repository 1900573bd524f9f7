/*
 * Maps a country code and a payment method code to the address fields checkout must collect. The
 * method code is checked first: null and google_pay need nothing, then codes with the razorpay_ or
 * ebanx_ prefix, then every other code, each narrowed by country.
 */
package com.selbenor.android.sdk.internal.domain.usecase

import com.selbenor.android.sdk.internal.domain.model.AddressRequirement
import com.selbenor.android.sdk.internal.domain.model.EmptyRequirement
import com.selbenor.android.sdk.internal.domain.model.FullAddress
import com.selbenor.android.sdk.internal.domain.model.PostalOnlyRequirement
import com.selbenor.android.sdk.internal.domain.model.RegionOnlyRequirement

internal object PaymentMethodResolver {
    
    /**
     * Country matching is exact and case-sensitive, so in rather than IN falls to
     * EmptyRequirement.
     */
    fun resolvePaymentMethod(countryCode: String, paymentMethodCode: String?): AddressRequirement {
        return when (paymentMethodCode) {
            null -> EmptyRequirement
            "google_pay" -> EmptyRequirement
            else -> {
                when {
                    paymentMethodCode.startsWith("razorpay_") -> {
                        when (countryCode) {
                            "IN" -> PostalOnlyRequirement
                            else -> EmptyRequirement
                        }
                    }
                    // ebanx_ codes need a full address in IN, US, CA and AE, and each call builds
                    // a new FullAddress.
                    paymentMethodCode.startsWith("ebanx_") -> {
                        when (countryCode) {
                            "IN" -> FullAddress()
                            "US" -> FullAddress()
                            "CA" -> FullAddress() // Canada returns full address
                            "AE" -> FullAddress()
                            else -> EmptyRequirement
                        }
                    }
                    else -> {
                        // For example, card in US gives PostalOnlyRequirement and card in AE gives
                        // RegionOnlyRequirement; countries outside these four need nothing.
                        when (countryCode) {
                            "IN" -> RegionOnlyRequirement
                            "US" -> PostalOnlyRequirement
                            "CA" -> PostalOnlyRequirement
                            "AE" -> RegionOnlyRequirement
                            else -> EmptyRequirement
                        }
                    }
                }
            }
        }
    }
}
