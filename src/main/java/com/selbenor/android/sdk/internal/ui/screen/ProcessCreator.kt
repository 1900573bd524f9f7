/*
 * Restores Process by reading and discarding its one int, then returning the singleton; newArray
 * gives an all-null array.
 */
package com.selbenor.android.sdk.internal.ui.screen

import android.os.Parcel
import android.os.Parcelable

internal class ProcessCreator : Parcelable.Creator<Process> {
    override fun createFromParcel(parcel: Parcel): Process {
        parcel.readInt()
        return Process
    }

    override fun newArray(size: Int): Array<Process?> {
        return arrayOfNulls(size)
    }
}
