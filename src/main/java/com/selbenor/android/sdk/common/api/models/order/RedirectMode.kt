/*
 * Enum of three redirect modes that is written to a Parcel by constant name. Renaming a constant
 * breaks the reading of old parcels, but reordering the constants does not.
 */
package com.selbenor.android.sdk.common.api.models.order

import android.os.Parcel
import android.os.Parcelable

enum class RedirectMode: Parcelable {
    NO_REDIRECT,
    IMMEDIATE,
    DELAYED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RedirectMode> {
        override fun createFromParcel(parcel: Parcel): RedirectMode {
            // valueOf throws IllegalArgumentException for a name that is not a constant, and `!!`
            // throws when the string is null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RedirectMode?> {
            return arrayOfNulls(size)
        }
    }
}
