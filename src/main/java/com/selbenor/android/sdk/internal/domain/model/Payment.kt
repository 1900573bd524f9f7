/*
 * Holds one payment's amounts, country, links, identifiers, status, fees and taxes; only amount,
 * country and subtotal can never be null.
 */
package com.selbenor.android.sdk.internal.domain.model

/**
 * failReason and error are separate BillingError fields, so either, both or neither may be set.
 */
internal data class Payment(
    val amount: Amount,
    val country: Country,
    val downloadExtLink: String?,
    val email: String?,
    val extLink: String?,
    val failReason: BillingError?,
    val fees: List<FeeDetails>?,
    val id: String?,
    val orderId: String?,
    val paymentAmount: Amount?,
    val paymentMethodLogo: String?,
    val paymentMethodName: String?,
    val paymentSystemOrderId: String?,
    val paymentSystemTxId: String?,
    val qrAppExtLink: String?,
    val qrExtLink: String?,
    val returnUrl: String?,
    val status: PaymentStatus?,
    val subtotal: Amount,
    val totalTaxes: TotalTaxes?,
    val error: BillingError?
)
