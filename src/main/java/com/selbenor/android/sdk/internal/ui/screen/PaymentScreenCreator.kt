/*
 * Rebuilds PaymentScreen from a parcel by reading and discarding one int, then returning the
 * shared object rather than a new instance.
 */
package com.selbenor.android.sdk.internal.ui.screen

import android.os.Parcel
import android.os.Parcelable

internal class PaymentScreenCreator : Parcelable.Creator<PaymentScreen> {
    override fun createFromParcel(parcel: Parcel): PaymentScreen {
        parcel.readInt()
        return PaymentScreen
    }

    override fun newArray(size: Int): Array<PaymentScreen?> {
        return arrayOfNulls(size)
    }
}
