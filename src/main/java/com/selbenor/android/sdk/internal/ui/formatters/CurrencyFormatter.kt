/*
 * Turns an integer amount in minor units into a currency string for the default locale. It uses
 * the ISO currency when the code is recognised and otherwise shows the given code as the symbol.
 */
package com.selbenor.android.sdk.internal.ui.formatters

import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency

internal object CurrencyFormatter {
    fun formatCurrency(
        amount: BigInteger,
        currencyIsoCode: String,
        fractionDigits: Int,
    ): String {
        // The amount is the unscaled value, so 12345 with fractionDigits 2 becomes 123.45.
        val divisor = BigDecimal(amount, fractionDigits, MathContext.UNLIMITED)

        val currency = try {
            Currency.getInstance(currencyIsoCode)
        } catch (e: IllegalArgumentException) {
            null // Not an ISO 4217 code — fall back to the provided string
        }

        val currencyFormatter = NumberFormat.getCurrencyInstance() as DecimalFormat
        if (currency != null) {
            currencyFormatter.currency = currency
        } else {
            val symbols = currencyFormatter.decimalFormatSymbols
            symbols.currencySymbol = currencyIsoCode
            currencyFormatter.decimalFormatSymbols = symbols
        }
        currencyFormatter.maximumFractionDigits = fractionDigits

        return currencyFormatter.format(divisor)
    }
}
