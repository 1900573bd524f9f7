/*
 * Holds an optional redirect mode and an optional delay, both null by default, with value equality
 * and Parcel support. Each field is written as a presence flag followed by its value, and
 * createFromParcel reads the fields back in the same order.
 */
package com.selbenor.android.sdk.common.api.models.order

import android.os.Parcel
import android.os.Parcelable

class RedirectSettings(
    val mode: RedirectMode? = null,
    val delaySeconds: Int? = null
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RedirectSettings

        if (mode != other.mode) return false
        if (delaySeconds != other.delaySeconds) return false

        return true
    }

    /**
     * Combines the mode hash and the delay with multiplier 31, counting null as 0, so it agrees
     * with equals.
     */
    override fun hashCode(): Int {
        var result = mode?.hashCode() ?: 0
        result = 31 * result + (delaySeconds ?: 0)
        return result
    }

    override fun toString(): String {
        return "RedirectSettings(mode=$mode, delaySeconds=$delaySeconds)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: mode IMMEDIATE with a delay of 5 writes 1, "IMMEDIATE", 1, 5. When both are null it
     * writes only 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (mode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mode.writeToParcel(dest, flags)
        }
        if (delaySeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delaySeconds)
        }
    }

    companion object CREATOR : Parcelable.Creator<RedirectSettings> {
        override fun createFromParcel(parcel: Parcel): RedirectSettings {
            // The mode flag is consumed before RedirectMode reads its name, so the delay flag is
            // read at the right position.
            val mode = if (parcel.readInt() == 0) {
                null
            } else {
                RedirectMode.createFromParcel(parcel)
            }
            val delaySeconds = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null
            return RedirectSettings(mode, delaySeconds)
        }

        override fun newArray(size: Int): Array<RedirectSettings?> {
            return arrayOfNulls(size)
        }
    }
}
