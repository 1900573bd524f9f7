package com.selbenor.android.sdk.internal.ui.screen

import android.os.Parcel
import android.os.Parcelable

/** The payment form screen; the checkout opens on it. */
internal data object PaymentScreen : Screen() {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentScreen> = PaymentScreenCreator()

    /** The screen the checkout sheet starts with. */
    val initialScreen: Screen get() = PaymentScreen

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
