/*
 * Enum of the AUTO, DARK and LIGHT UI modes, written to a Parcel as the constant name and rebuilt
 * from it with valueOf.
 */
package com.selbenor.android.sdk.common.api.models.order

import android.os.Parcel
import android.os.Parcelable

enum class UiMode: Parcelable {
    AUTO,
    DARK,
    LIGHT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<UiMode> {
        override fun createFromParcel(parcel: Parcel): UiMode {
            // Throws on a null or unknown name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UiMode?> {
            return arrayOfNulls(size)
        }
    }
}
