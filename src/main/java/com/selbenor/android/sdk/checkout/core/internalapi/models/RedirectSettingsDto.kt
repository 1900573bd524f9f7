/*
 * Pairs a redirect mode with an optional delay in seconds, serializable by kotlinx.serialization
 * and parcelable. writeToParcel and createFromParcel must keep the same field order, the mode
 * first and then the delay.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RedirectSettingsDto(
    val mode: RedirectModeDto,
    val delaySeconds: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        mode.writeToParcel(dest, flags)
        // A null delay is written as a single int 0. A delay of 5 is written as 1 and then 5, so
        // the reader checks the flag before it reads the value.
        delaySeconds?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedirectSettingsDto> = object : Parcelable.Creator<RedirectSettingsDto> {
            override fun createFromParcel(parcel: Parcel): RedirectSettingsDto = RedirectSettingsDto(
                RedirectModeDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            override fun newArray(size: Int): Array<RedirectSettingsDto?> = arrayOfNulls(size)
        }
    }
}
