package com.selbenor.android.sdk.internal.ui.formatters

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger

/** Amounts in minor units shown as money, in the device's locale (en-US here). */
@RunWith(RobolectricTestRunner::class)
class CurrencyFormatterTest {

    @Test
    fun minorUnitsBecomeTheCurrencysAmount() {
        // 123456 minor units at 2 decimals is 1,234.56, and JPY at 0 decimals keeps 500 as it is.
        assertEquals("$1,234.56", CurrencyFormatter.formatCurrency(BigInteger.valueOf(123456), "USD", 2))
        assertEquals("¥500", CurrencyFormatter.formatCurrency(BigInteger.valueOf(500), "JPY", 0))
    }

    @Test
    fun aCodeThatIsNoIsoCurrencyIsShownAsTheSymbol() {
        // 125 at 1 decimal is 12.5, with the code itself put before the amount as its symbol.
        assertEquals("GEMS12.5", CurrencyFormatter.formatCurrency(BigInteger.valueOf(125), "GEMS", 1))
    }
}
