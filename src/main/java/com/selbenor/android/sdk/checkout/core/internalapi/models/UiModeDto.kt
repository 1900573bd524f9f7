/*
 * Lists the AUTO, DARK and LIGHT UI modes as a serializable enum. It is parcelled by writing its
 * name, and CREATOR rebuilds it by looking that name up.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class UiModeDto : Parcelable {
    AUTO,
    DARK,
    LIGHT;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiModeDto> = object : Parcelable.Creator<UiModeDto> {
            // A null or unknown name throws here.
            override fun createFromParcel(parcel: Parcel): UiModeDto = enumValueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<UiModeDto?> = arrayOfNulls(size)
        }
    }
}
