package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.paymentTypes.PaymentSettingsDto
import com.selbenor.android.sdk.internal.data.model.paymentTypes.PaypalCredentialDto
import com.selbenor.android.sdk.internal.domain.model.Currency
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentRestriction
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentSettings
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaypalCredentials

/**
 * A null restrictions list stays null rather than becoming empty. Each currency is copied field by
 * field, and a null currency stays null.
 */
internal fun PaymentSettingsDto.toPaymentSettings(): PaymentSettings =
    PaymentSettings(
        adyenEnabled,
        requireManualUpdate,
        restrictions?.mapTo(ArrayList()) { restriction ->
            PaymentRestriction(
                restriction.type,
                restriction.currency?.let { Currency(it.isoCode, it.name, it.minorUnit, it.numericCode) },
                restriction.minimumAmount,
            )
        },
    )

/**
 * Copies only clientId and environment.
 */
internal fun PaypalCredentialDto.toPaymentCredentials(): PaypalCredentials =
    PaypalCredentials(clientId, environment)
