/*
 * Builds a CalculateRequest from a domain PaymentForm, copying fields one to one and converting
 * the billing address and locale into their data-layer types.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.calculate.CalculateRequest
import com.selbenor.android.sdk.internal.data.model.common.BillingAddressDto
import com.selbenor.android.sdk.internal.domain.model.PaymentForm

/**
 * Arguments are positional and must follow the CalculateRequest constructor order; the first is
 * the fixed string "Android", and a null locale stays null.
 */
internal fun PaymentForm.toCalculateRequest(): CalculateRequest =
    CalculateRequest(
        "Android",
        orderId,
        email,
        cardNumber,
        billingAddress.let { billingDomain ->
            with(billingDomain) {
                BillingAddressDto(
                    address1, address2, city, postal, region, regionCode, isoCode
                )
            }
        },
        skipAddressValidation,
        locale?.toPaymentLocale(),
        save,
        saveAsDefault,
        cvc,
        expiryMonth,
        expiryYear,
        returnUrl,
        firstName,
        lastName,
        ebanxDocument,
        ebanxDocumentType,
        paylinkUserId,
        dynamicFields
    )
