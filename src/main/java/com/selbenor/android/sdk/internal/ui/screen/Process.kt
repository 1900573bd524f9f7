/*
 * Process is the processing Screen as a singleton that writes one int to the parcel, which
 * ProcessCreator reads back.
 */
package com.selbenor.android.sdk.internal.ui.screen

import android.os.Parcel
import android.os.Parcelable

internal data object Process : Screen() {
    @JvmField
    val CREATOR: Parcelable.Creator<Process> = ProcessCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
