/*
 * Carries one checkout line item, keyed by a required sku, through both kotlinx serialization and
 * Android Parcel transport. writeToParcel and Creator.createFromParcel must keep the same field
 * order: sku, name, description, imageUrl, then a flag-prefixed quantity.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutItemDto(
    val sku: String,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val quantity: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(imageUrl)
        // A leading 0/1 flag marks whether the quantity follows
        quantity?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutItemDto> = Creator()
    }

    class Creator : Parcelable.Creator<CheckoutItemDto> {
        override fun createFromParcel(parcel: Parcel): CheckoutItemDto {
            // The !! on sku assumes writeToParcel produced the parcel, so a null there throws;
            // quantity 3 arrives as 1,3, while 0 alone yields null.
            return CheckoutItemDto(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CheckoutItemDto?> {
            return arrayOfNulls(size)
        }
    }
}
