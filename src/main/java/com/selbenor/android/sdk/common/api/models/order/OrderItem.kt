/*
 * Holds one order line (SKU, name, description, currency, quantity, an optional price, an optional
 * priceMinorUnit and an optional image URL) with value equality and an Android Parcel round trip.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel is read back by position and not by name.
 */
package com.selbenor.android.sdk.common.api.models.order

import android.os.Parcel
import android.os.Parcelable
import java.math.BigInteger

class OrderItem(
    val sku: String,
    val name: String,
    val description: String,
    val currency: String,
    val quantity: Int,
    val price: BigInteger?,
    val priceMinorUnit: Int?,
    val imageUrl: String?
): Parcelable {
    /**
     * Two items are equal only when they are of the same class and all eight properties match,
     * with nulls equal to each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OrderItem

        if (sku != other.sku) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (currency != other.currency) return false
        if (quantity != other.quantity) return false
        if (price != other.price) return false
        if (priceMinorUnit != other.priceMinorUnit) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Mixes the same eight fields as equals, using multiplier 31, and a null counts as 0, so equal
     * items always hash alike. A field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + quantity
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceMinorUnit ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderItem(sku='$sku', name='$name', description='$description', currency='$currency', quantity=$quantity, price=$price, priceMinorUnit=$priceMinorUnit, imageUrl=$imageUrl)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(currency)
        dest.writeInt(quantity)
        // Stored as a Serializable so that a null price survives; createFromParcel reads it back
        // with readSerializable and casts it.
        dest.writeSerializable(price)
        // A nullable Int is written as a flag and then the value: 2 becomes 1 followed by 2, and
        // null becomes a single 0.
        if (priceMinorUnit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priceMinorUnit)
        }
        dest.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem {
            // The `!!` throws if the parcel holds null where a non-null string is expected.
            val sku = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val currency = parcel.readString()!!
            val quantity = parcel.readInt()
            val price = parcel.readSerializable() as BigInteger?
            val priceMinorUnit: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val imageUrl = parcel.readString()
            return OrderItem(sku, name, description, currency, quantity, price, priceMinorUnit, imageUrl)
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
