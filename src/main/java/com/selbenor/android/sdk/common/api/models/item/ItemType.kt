/*
 * Enumerates the five kinds of entry that an Item's type can name.
 */
package com.selbenor.android.sdk.common.api.models.item

enum class ItemType {
    ITEM,
    BUNDLE,
    LOOTBOX,
    SUBSCRIPTION,
    VIRTUAL_CURRENCY;
}
