/*
 * Wraps one UI mode in a settings object that is both serializable and parcelable. Its parcel form
 * is only the mode's name string, because both writeToParcel and createFromParcel hand off to
 * UiModeDto's own methods.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UiSettingsDto(
    val mode: UiModeDto
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        mode.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiSettingsDto> = object : Parcelable.Creator<UiSettingsDto> {
            override fun createFromParcel(parcel: Parcel): UiSettingsDto = UiSettingsDto(
                UiModeDto.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<UiSettingsDto?> = arrayOfNulls(size)
        }
    }
}
