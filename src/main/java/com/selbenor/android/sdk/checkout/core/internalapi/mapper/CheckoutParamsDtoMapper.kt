/*
 * Converts CheckoutParams to and from CheckoutParamsDto. Each item goes through the item mappers,
 * and the nested redirect and UI settings go through their own mappers only when present. Scalar
 * fields are copied as they are.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.checkout.core.internalapi.models.CheckoutParamsDto

/**
 * When playerId is null, the builder's playerId call is skipped instead of being passed null.
 * Every other nullable field is passed to the builder even when it is null.
 */
internal fun CheckoutParamsDto.toCheckoutParams(): CheckoutParams = CheckoutParams.Builder()
    .items(items.map { it.toCheckoutItem() })
    // playerId is only set when present
    .apply { this@toCheckoutParams.playerId?.let { playerId(it) } }
    .metadata(metadata)
    .priceTemplateId(priceTemplateId)
    .locale(locale)
    .customMessage(customMessage)
    .backToGameUrl(backToGameUrl)
    .redirectSettings(redirectSettings?.toRedirectSettings())
    .uiSettings(uiSettings?.toUiSettings())
    .build()

internal fun CheckoutParams.toCheckoutParamsDto(): CheckoutParamsDto = CheckoutParamsDto(
    items = items.map { it.toCheckoutItemDto() },
    playerId = playerId,
    metadata = metadata,
    priceTemplateId = priceTemplateId,
    locale = locale,
    customMessage = customMessage,
    backToGameUrl = backToGameUrl,
    redirectSettings = redirectSettings?.toRedirectSettingsDto(),
    uiSettings = uiSettings?.toUiSettingsDto()
)
