/*
 * Lists the three redirect modes as an enum that kotlinx.serialization can encode and that crosses
 * Android parcels by name: writeToParcel stores the constant's name, and CREATOR reads it back
 * with enumValueOf.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class RedirectModeDto : Parcelable {
    NO_REDIRECT,
    IMMEDIATE,
    DELAYED;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedirectModeDto> = object : Parcelable.Creator<RedirectModeDto> {
            // A null string or a name that matches no constant throws here, so the writer and the
            // reader must use the same enum.
            override fun createFromParcel(parcel: Parcel): RedirectModeDto = enumValueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<RedirectModeDto?> = arrayOfNulls(size)
        }
    }
}
