/*
 * Wraps an optional UI mode, null by default, with value equality and Parcel support. The mode is
 * written as a flag followed by the UiMode name.
 */
package com.selbenor.android.sdk.common.api.models.order

import android.os.Parcel
import android.os.Parcelable

class UiSettings (
    val mode: UiMode? = null
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiSettings

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        return mode?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UiSettings(mode=$mode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: DARK writes 1 and then "DARK", and null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (mode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mode.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UiSettings> {
        override fun createFromParcel(parcel: Parcel): UiSettings {
            return UiSettings(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    UiMode.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<UiSettings?> {
            return arrayOfNulls(size)
        }
    }
}
