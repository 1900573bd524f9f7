/*
 * Turns the payment-options API result into SuccessWithOptions. Each option DTO becomes a
 * PaymentOption, its nested data becomes a PaymentOptionData, and its billing address, when
 * present, becomes a BillingAddress. Every constructor here gets positional arguments, so the
 * parameter order must match the order written here. Swapping two String parameters would still
 * compile but would silently swap their values.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.common.BillingAddressDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.PaymentOptionDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.PaymentOptionsApiResultDto
import com.selbenor.android.sdk.internal.domain.model.BillingAddress
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionData
import com.selbenor.android.sdk.internal.domain.model.SuccessWithOptions

internal object PaymentOptionsMapper {
    fun toPaymentOptions(result: PaymentOptionsApiResultDto): SuccessWithOptions =
        SuccessWithOptions(result.options.mapTo(ArrayList()) { toPaymentOption(it) }, result.extLink)

    private fun toPaymentOption(dto: PaymentOptionDto): PaymentOption = with(dto) {
        PaymentOption(
            billingAddress?.let { toBillingAddress(it) },
            with(data) {
                PaymentOptionData(bin, cardType, country, displayName, email, iban, ibanLast4, last4, ownerName, vpa)
            },
            id,
            isDefault,
            isVerified,
            paymentMethodId,
            paymentMethodName,
            paymentMethodCaption,
            paymentMethodLogoUrl,
        )
    }

    private fun toBillingAddress(dto: BillingAddressDto): BillingAddress = with(dto) {
        BillingAddress(address1, address2, city, postal, region, regionCode, isoCode)
    }
}
