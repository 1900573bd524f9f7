/*
 * Validates phone numbers with libphonenumber by parsing a number under a region and checking it,
 * and looks up the dialing code for a region. Region codes are uppercased before each lookup, and
 * the shared PhoneNumberUtil is fetched once, lazily, on first use.
 */
package com.selbenor.android.sdk.internal.data.repo

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

internal class PhoneNumberValidator(
    private val context: Context
) {
    internal val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    fun getCountryCode(countryCode: String): Int {
        val normalizedCountryCode = countryCode.uppercase()
        // libphonenumber returns 0 for a region it does not know, so callers must treat 0 as no
        // match.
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
