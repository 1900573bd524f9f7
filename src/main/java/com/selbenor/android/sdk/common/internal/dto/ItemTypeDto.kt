/*
 * The item kinds the API sends, each matched by its SerialName string. ItemsFetchWork maps each
 * one to the ItemType of the same name.
 */
package com.selbenor.android.sdk.common.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ItemTypeDto {
    @SerialName("item") ITEM,
    @SerialName("bundle") BUNDLE,
    @SerialName("lootbox") LOOTBOX,
    @SerialName("subscription") SUBSCRIPTION,
    @SerialName("virtual_currency") VIRTUAL_CURRENCY,
}
