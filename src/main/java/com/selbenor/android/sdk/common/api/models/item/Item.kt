/*
 * Holds an item's SKU, display data, type, price, quantity and flags, and gives the item value
 * semantics. equals counts two items as equal only when both are exactly Item and all nine
 * properties match, and price is compared through ItemPrice.equals. hashCode combines the same
 * properties in the same order with the factor 31, so equal items always get equal hashes.
 */
package com.selbenor.android.sdk.common.api.models.item

class Item(
    val sku: String,
    val name: String,
    val description: String?,
    val type: ItemType,
    val price: ItemPrice,
    val imageUrl: String?,
    val quantity: Int,
    val isStackable: Boolean,
    val isCurrency: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or a value of any other class is unequal here, before the cast below can run.
        if (javaClass != other?.javaClass) return false

        other as Item

        if (sku != other.sku) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (type != other.type) return false
        if (price != other.price) return false
        if (imageUrl != other.imageUrl) return false
        if (quantity != other.quantity) return false
        if (isStackable != other.isStackable) return false
        if (isCurrency != other.isCurrency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + name.hashCode()
        // A null description or imageUrl adds 0, so two items that both lack it still hash alike.
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        // quantity is added as its raw Int value, and any overflow in these sums just wraps, which
        // is allowed for a hash.
        result = 31 * result + quantity
        result = 31 * result + isStackable.hashCode()
        result = 31 * result + isCurrency.hashCode()
        return result
    }

    override fun toString(): String {
        return "Item(sku='$sku', name='$name', description=$description, type=$type, price=$price, imageUrl=$imageUrl, quantity=$quantity, isStackable=$isStackable, isCurrency=$isCurrency)"
    }
}
