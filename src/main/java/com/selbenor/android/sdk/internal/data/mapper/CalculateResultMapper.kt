/*
 * Maps a calculate response DTO into the domain PaymentCalculateResponse, passing most fields
 * through and rebuilding the dynamic payment form and the support info. Incomplete form entries
 * are dropped rather than rejected, so callers receive only fields and options that carry every
 * required value. When support info is present but its flag is missing, the method is treated as
 * supported; absent support info stays null.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.calculate.CalculateType
import com.selbenor.android.sdk.internal.data.model.calculate.PaymentCalculateResponseDto
import com.selbenor.android.sdk.internal.domain.model.CalculateSupportedInfo
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateResponse
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.DynamicFieldType
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormFieldOption

internal fun PaymentCalculateResponseDto.toCalculateResult(): PaymentCalculateResponse =
    PaymentCalculateResponse(
        isTokenized,
        payment?.toPayment(),
        paymentMethodCaption,
        paymentMethodId,
        paymentMethodLogoUrl,
        paymentMethodName,
        show,
        supportedCountries,
        paymentForm
            ?.mapNotNull { dto ->
                val id = dto.id ?: return@mapNotNull null
                // A form field missing its id, name or type is skipped, so three fields where one
                // lacks a name yield a two-item list; a null form yields an empty list.
                val name = dto.name ?: return@mapNotNull null
                val type = dto.type ?: return@mapNotNull null

                val optionList = dto.options
                    ?.mapNotNull { optionDto ->
                        val optionId = optionDto.id ?: return@mapNotNull null
                        // Options likewise need both an id and a display name, and a field with no
                        // options list gets an empty one.
                        val optionDisplayName = optionDto.displayName ?: return@mapNotNull null

                        PaymentFormFieldOption(
                            id = optionId,
                            displayName = optionDisplayName
                        )
                    } ?: emptyList()

                // A missing required flag defaults to false and a missing value to an empty
                // string.
                PaymentFormField(
                    id = id,
                    name = name,
                    options = optionList,
                    required = dto.required ?: false,
                    type = when (type) {
                        // This when has no else branch, so it must cover each CalculateType value;
                        // adding a value needs a matching branch here.
                        CalculateType.TEXT -> DynamicFieldType.TEXT
                        CalculateType.INT -> DynamicFieldType.INT
                        CalculateType.LIST -> DynamicFieldType.LIST
                        CalculateType.DATE -> DynamicFieldType.DATE
                        CalculateType.PHONE -> DynamicFieldType.PHONE
                    },
                    value = dto.value ?: ""
                )
            } ?: emptyList(),
        supportedInfo?.let { supportedInfoDto ->
            CalculateSupportedInfo(
                isSupported = supportedInfoDto.isSupported ?: true,
                unsupportedField = supportedInfoDto.unsupportedField,
                unsupportedReason = supportedInfoDto.unsupportedReason
            )
        }
    )
