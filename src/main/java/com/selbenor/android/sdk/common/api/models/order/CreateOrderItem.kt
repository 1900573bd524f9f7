/*
 * Describes one requested item by its required sku, with optional display details and quantity;
 * equality, hashing and the text form use all five fields.
 */
package com.selbenor.android.sdk.common.api.models.order

class CreateOrderItem(
    val sku: String,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val quantity: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CreateOrderItem

        if (sku != other.sku) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (quantity != other.quantity) return false

        return true
    }

    /**
     * With only sku set, every later step multiplies by 31 and adds 0, so the hash is
     * sku.hashCode() times 31 to the fourth power, with Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreateOrderItem(sku='$sku', name=$name, description=$description, imageUrl=$imageUrl, quantity=$quantity)"
    }
}
