/*
 * Converts a PaymentDto into the domain Payment, rebuilding each nested amount, currency, country,
 * fee and tax object field by field. Amount, country and subtotal are read directly, while payment
 * amount, fees, taxes, every currency, status and both error fields are optional and stay null
 * when absent. Both failReason and error map through toBillingError.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.common.PaymentDto
import com.selbenor.android.sdk.internal.domain.model.Amount
import com.selbenor.android.sdk.internal.domain.model.Country
import com.selbenor.android.sdk.internal.domain.model.Currency
import com.selbenor.android.sdk.internal.domain.model.FeeDetails
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.domain.model.TotalTaxes

/**
 * Silences the cyclomatic-complexity check that the many null-safe branches below would otherwise
 * raise.
 */
@Suppress("CyclomaticComplexMethod")
internal fun PaymentDto.toPayment(): Payment =
    Payment(
        amount.let { amountDomain ->
            with(amountDomain) {
                // Constructor arguments are positional, so each nested constructor call must keep
                // its parameter order.
                Amount(
                    amount,
                    currency?.let { currencyDomain ->
                        with(currencyDomain) {
                            // Currency is rebuilt the same way in four places, so a change to its
                            // fields must be repeated in each.
                            Currency(
                                isoCode, name, minorUnit, numericCode
                            )
                        }
                    }
                )
            }
        },
        country.let { countryDomain ->
            with(countryDomain) {
                Country(
                    isoCode, name
                )
            }
        },
        downloadExtLink,
        email,
        extLink,
        failReason?.toBillingError(),
        fees?.map { feeDetailsDomain ->
            with(feeDetailsDomain) {
                // A null fee list stays null rather than becoming empty, and each fee maps one to
                // one in order.
                FeeDetails(
                    amount, amountDisplay, included, name, prc, visible
                )
            }
        },
        id,
        orderId,
        paymentAmount?.let { amountDomain ->
            with(amountDomain) {
                Amount(
                    amount,
                    currency?.let { currencyDomain ->
                        with(currencyDomain) {
                            Currency(
                                isoCode, name, minorUnit, numericCode
                            )
                        }
                    }
                )
            }
        },
        paymentMethodLogo,
        paymentMethodName,
        paymentSystemOrderId,
        paymentSystemTxId,
        qrAppExtLink,
        qrExtLink,
        returnUrl,
        status?.toPaymentStatus(),
        subtotal.let { amountDomain ->
            with(amountDomain) {
                Amount(
                    amount,
                    currency?.let { currencyDomain ->
                        with(currencyDomain) {
                            Currency(
                                isoCode, name, minorUnit, numericCode
                            )
                        }
                    }
                )
            }
        },
        totalTaxes?.let { totalTaxesDomain ->
            with(totalTaxesDomain) {
                // Tax amount fields are copied as given; only the currency is converted, and a
                // null totalTaxes stays null.
                TotalTaxes(
                    amount,
                    amountAud,
                    amountEur,
                    currency?.let { currencyDomain ->
                        with(currencyDomain) {
                            Currency(
                                isoCode, name, minorUnit, numericCode
                            )
                        }
                    },
                    included,
                    name,
                    percent,
                    type,
                    visible
                )
            }
        },
        error?.toBillingError(),
    )
