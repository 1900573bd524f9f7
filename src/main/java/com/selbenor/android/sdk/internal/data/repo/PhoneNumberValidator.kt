package com.selbenor.android.sdk.internal.data.repo

import android.content.Context
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber

internal class PhoneNumberValidator(
    private val context: Context
) {
    private val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(context) }

    fun getCountryCode(countryCode: String): Int {
        val normalizedCountryCode = countryCode.uppercase()
        return phoneNumberUtil.getCountryCodeForRegion(normalizedCountryCode)
    }

    fun isValidPhoneNumber(phoneNumber: String, countryCode: String): Boolean {
        return try {
            val normalizedCountryCode = countryCode.uppercase()
            val number: PhoneNumber = phoneNumberUtil.parse(phoneNumber, normalizedCountryCode)
            phoneNumberUtil.isValidNumber(number)
        } catch (e: NumberParseException) {
            false
        }
    }
}
