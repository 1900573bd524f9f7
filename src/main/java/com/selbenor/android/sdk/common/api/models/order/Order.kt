/*
 * Models an order returned to the app and lets it be passed as an Android Parcelable.
 * writeToParcel emits the fields in a fixed sequence, and Creator.createFromParcel reads them back
 * in exactly that sequence, so the two must change together. Items, UI settings and redirect
 * settings are written and read through their own writeToParcel and CREATOR. Nullable Booleans and
 * nested objects are each preceded by an Int presence flag.
 */
package com.selbenor.android.sdk.common.api.models.order

import android.os.Parcel
import android.os.Parcelable
import java.math.BigInteger

class Order(
    val id: String,
    val userId: String,
    val country: String,
    val items: List<OrderItem>,
    val amount: BigInteger,
    val priceMinorUnit: Int,
    val currency: String,
    val checkoutUrl: String,
    val gameId: String?,
    val subtotal: BigInteger?,
    val sandbox: Boolean?,
    val total: BigInteger?,
    val countryLocked: Boolean? = null,
    val uiSettings: UiSettings? = null,
    val redirectSettings: RedirectSettings? = null
) : Parcelable {
    /**
     * Amounts compare with BigInteger.equals, which matches on value; items compare element by
     * element in list order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Order

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (country != other.country) return false
        if (items != other.items) return false
        if (amount != other.amount) return false
        if (priceMinorUnit != other.priceMinorUnit) return false
        if (currency != other.currency) return false
        if (checkoutUrl != other.checkoutUrl) return false
        if (gameId != other.gameId) return false
        if (subtotal != other.subtotal) return false
        if (sandbox != other.sandbox) return false
        if (total != other.total) return false
        if (countryLocked != other.countryLocked) return false
        if (uiSettings != other.uiSettings) return false
        if (redirectSettings != other.redirectSettings) return false

        return true
    }

    /**
     * Uses the same field order as equals, with multiplier 31; nulls add 0, and overflow wraps
     * silently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + priceMinorUnit.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + checkoutUrl.hashCode()
        result = 31 * result + (gameId?.hashCode() ?: 0)
        result = 31 * result + (subtotal?.hashCode() ?: 0)
        result = 31 * result + (sandbox?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (countryLocked?.hashCode() ?: 0)
        result = 31 * result + (uiSettings?.hashCode() ?: 0)
        result = 31 * result + (redirectSettings?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Order(id='$id', userId='$userId', country='$country', items=$items, amount=$amount, priceMinorUnit=$priceMinorUnit, currency='$currency', checkoutUrl='$checkoutUrl', gameId=$gameId, subtotal=$subtotal, sandbox=$sandbox, total=$total, countryLocked=$countryLocked, uiSettings=$uiSettings, redirectSettings=$redirectSettings)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(userId)
        dest.writeString(country)
        // Items are written as a count followed by each item, so the reader can size its list
        // before reading them.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        // Amounts use Java serialization rather than primitives; the nullable subtotal and total
        // use the same call, and a written null reads back as null.
        dest.writeSerializable(amount)
        dest.writeInt(priceMinorUnit)
        dest.writeString(currency)
        dest.writeString(checkoutUrl)
        dest.writeString(gameId)
        dest.writeSerializable(subtotal)
        // A nullable Boolean takes one or two Ints: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (sandbox == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (sandbox) 1 else 0)
        }
        dest.writeSerializable(total)
        if (countryLocked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (countryLocked) 1 else 0)
        }
        // Nested objects follow the same flag scheme, writing flag 1 and then the object's own
        // fields, so the reader knows whether to call its CREATOR.
        if (uiSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uiSettings.writeToParcel(dest, flags)
        }
        if (redirectSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            redirectSettings.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            // The non-null asserts throw NullPointerException if a required string was written as
            // null or the read position is out of step with the writer.
            val id = parcel.readString()!!
            val userId = parcel.readString()!!
            val country = parcel.readString()!!

            val itemsCount = parcel.readInt()
            // A negative count from corrupt data makes the ArrayList constructor throw
            // IllegalArgumentException.
            val items = ArrayList<OrderItem>(itemsCount)
            repeat(itemsCount) {
                items.add(OrderItem.CREATOR.createFromParcel(parcel))
            }

            val amount = parcel.readSerializable() as BigInteger
            val priceMinorUnit = parcel.readInt()
            val currency = parcel.readString()!!
            val checkoutUrl = parcel.readString()!!
            val gameId = parcel.readString()
            val subtotal = parcel.readSerializable() as BigInteger?

            val sandbox = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            val total = parcel.readSerializable() as BigInteger?

            val countryLocked = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            // Each flag is read first, and the payload only when the flag is nonzero, mirroring
            // writeToParcel. For the Booleans above, any nonzero value reads as true.
            val uiSettings =
                if (parcel.readInt() == 0) null else UiSettings.CREATOR.createFromParcel(parcel)

            val redirectSettings =
                if (parcel.readInt() == 0) null else RedirectSettings.CREATOR.createFromParcel(
                    parcel
                )

            // Arguments are positional and must stay in constructor order. sandbox and
            // countryLocked share a type, as do subtotal and total, so swapping either pair would
            // still compile.
            return Order(
                id, userId, country, items, amount, priceMinorUnit, currency, checkoutUrl,
                gameId, subtotal, sandbox, total, countryLocked, uiSettings, redirectSettings
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Order> = Creator()
    }
}
