/*
 * Requests items by SKU through the repository's ApiCaller and maps each ItemPriceReadDto in the
 * response to the public Item model. The first lambda makes the service call, and the second
 * converts the decoded list once the call succeeds.
 */
package com.selbenor.android.sdk.common.internal.repository

import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.models.item.Item
import com.selbenor.android.sdk.common.api.models.item.ItemPrice
import com.selbenor.android.sdk.common.api.models.item.ItemType
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internal.dto.ItemPriceReadDto
import com.selbenor.android.sdk.common.internal.dto.ItemTypeDto
import com.selbenor.android.sdk.common.internal.mapper.common.toApiLocaleDto
import com.selbenor.android.sdk.common.internal.mapper.common.toDto
import com.selbenor.android.sdk.common.internal.models.common.Platform

/** Fetches the items of [skus], localized for [locale] (English when none is given). */
internal class ItemsFetchWork(
    private val repository: ItemsRepository,
    private val skus: List<String>,
    private val locale: Locale?
) {
    /**
     * execute takes a label, the service call and a mapper that is applied to the call's result.
     */
    suspend operator fun invoke(): ApiResult<List<Item>> =
        repository.apiCaller.execute("Get items", {
            // Example: skus ["a", "b"] with no locale send skus "a,b" with Locale.EN, and the
            // platform is always ANDROID. An empty list sends an empty string.
            repository.service.getItems(
                skus = skus.joinToString(","),
                locale = (locale ?: Locale.EN).toApiLocaleDto(),
                platform = Platform.ANDROID.toDto()
            )
        }, { items -> items.map { it.toItem() } })
}

/**
 * Copies fields one to one. The price keeps amount and amountDecimal exactly as parsed. The type
 * goes through an exhaustive when, so a new ItemTypeDto value fails to compile until it is mapped.
 */
private fun ItemPriceReadDto.toItem() = Item(
    sku = sku,
    name = name,
    description = description,
    type = when (type) {
        ItemTypeDto.ITEM -> ItemType.ITEM
        ItemTypeDto.BUNDLE -> ItemType.BUNDLE
        ItemTypeDto.LOOTBOX -> ItemType.LOOTBOX
        ItemTypeDto.SUBSCRIPTION -> ItemType.SUBSCRIPTION
        ItemTypeDto.VIRTUAL_CURRENCY -> ItemType.VIRTUAL_CURRENCY
    },
    price = ItemPrice(
        amount = price.amount,
        amountDecimal = price.amountDecimal,
        currency = price.currency,
        display = price.display
    ),
    imageUrl = imageUrl,
    quantity = quantity,
    isStackable = isStackable,
    isCurrency = isCurrency
)
