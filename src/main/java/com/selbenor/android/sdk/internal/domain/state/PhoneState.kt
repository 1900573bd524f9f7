/*
 * Holds a phone number with its country code and numeric dial code.
 */
package com.selbenor.android.sdk.internal.domain.state

data class PhoneState(val phoneNumber: String, val countryCode: String, val dialCode: Int)
