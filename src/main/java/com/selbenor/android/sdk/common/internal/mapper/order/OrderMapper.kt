/*
 * Turns an order transfer object from the network layer into the public Order model. Scalar fields
 * are copied over unchanged, items are rebuilt one by one, and the optional UI and redirect
 * settings are translated field by field. A null settings object or a null mode stays null rather
 * than getting a default.
 */
package com.selbenor.android.sdk.common.internal.mapper.order

import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.models.order.OrderItem
import com.selbenor.android.sdk.common.api.models.order.RedirectMode
import com.selbenor.android.sdk.common.api.models.order.RedirectSettings
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.common.api.models.order.UiSettings
import com.selbenor.android.sdk.common.internal.dto.OrderDto
import com.selbenor.android.sdk.common.internal.dto.RedirectModeDto
import com.selbenor.android.sdk.common.internal.dto.UiModeDto
import kotlin.math.roundToInt

/**
 * Delay seconds are rounded to the nearest whole number and then clamped at zero, so 2.5 becomes
 * 3, and -1.4 becomes -1 and then 0. A NaN value makes roundToInt throw.
 */
internal fun OrderDto.toOrder(): Order = Order(
    id = id,
    userId = userId,
    country = country,
    items = items.map { dto ->
        OrderItem(
            sku = dto.sku,
            name = dto.name,
            description = dto.description,
            currency = dto.currency,
            quantity = dto.quantity,
            price = dto.price,
            priceMinorUnit = dto.priceMinorUnit,
            imageUrl = dto.imageUrl,
        )
    },
    amount = amount,
    priceMinorUnit = priceMinorUnit,
    currency = currency,
    checkoutUrl = checkoutUrl,
    gameId = gameId,
    subtotal = subtotal,
    sandbox = sandbox,
    total = total,
    countryLocked = countryLocked,
    uiSettings = uiSettings?.let { settings ->
        UiSettings(
            mode = settings.mode?.let { mode ->
                when (mode) {
                    // Every branch is required because the when is used as an expression, so a new
                    // UiModeDto constant needs a matching UiMode branch before this compiles.
                    UiModeDto.AUTO -> UiMode.AUTO
                    UiModeDto.LIGHT -> UiMode.LIGHT
                    UiModeDto.DARK -> UiMode.DARK
                }
            }
        )
    },
    redirectSettings = redirectSettings?.let { redirect ->
        RedirectSettings(
            mode = redirect.mode?.let { mode ->
                when (mode) {
                    RedirectModeDto.NO_REDIRECT -> RedirectMode.NO_REDIRECT
                    RedirectModeDto.IMMEDIATE -> RedirectMode.IMMEDIATE
                    RedirectModeDto.DELAYED -> RedirectMode.DELAYED
                }
            },
            delaySeconds = redirect.delaySeconds?.roundToInt()?.coerceAtLeast(0)
        )
    },
)
