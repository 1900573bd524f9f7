/*
 * Models the three outcomes of the deprecated checkout launch as a sealed class that is both
 * kotlinx-serializable and Parcelable: success with an order id, error with a debug message, or
 * cancellation. The @SerialName values supply the type discriminator in JSON. Each subclass writes
 * its own parcel fields and has a CREATOR that reads them back in the same order, and Success and
 * Error compare and hash by their single string.
 */
package com.selbenor.android.sdk.checkout.core.api.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Deprecated("Use startCheckout() or startWebCheckout() methods instead. Will be removed in version 1.13.")
@Serializable
sealed class CheckoutLaunchResult: Parcelable {
    @Serializable
    @SerialName("success")
    class Success(val orderId: String) : CheckoutLaunchResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            return orderId == other.orderId
        }

        override fun hashCode(): Int {
            return orderId.hashCode()
        }

        override fun toString(): String {
            return "Success(orderId='$orderId')"
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(orderId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> =
                object : Parcelable.Creator<Success> {
                    override fun createFromParcel(parcel: Parcel): Success {
                        // readString() can return null, and the !! makes a parcel that lacks the
                        // string fail with a NullPointerException rather than produce a Success
                        // with no id.
                        return Success(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Success?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    @Serializable
    @SerialName("error")
    class Error(val debugMessage: String): CheckoutLaunchResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Error

            return debugMessage == other.debugMessage
        }

        override fun hashCode(): Int {
            return debugMessage.hashCode()
        }

        override fun toString(): String {
            return "Error(debugMessage='$debugMessage')"
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(debugMessage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> =
                object : Parcelable.Creator<Error> {
                    override fun createFromParcel(parcel: Parcel): Error {
                        // This follows the same read pattern as Success, so the single string must
                        // be present.
                        return Error(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Error?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    @Serializable
    @SerialName("canceled")
    object Canceled: CheckoutLaunchResult() {

        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Canceled holds no state, so this int is a placeholder that createFromParcel reads
            // and discards, which keeps reads matched to writes.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Canceled> =
            object : Parcelable.Creator<Canceled> {
                override fun createFromParcel(parcel: Parcel): Canceled {
                    parcel.readInt()
                    // Returning the singleton rather than constructing a new object means identity
                    // comparisons with Canceled still hold after unparceling.
                    return Canceled
                }

                override fun newArray(size: Int): Array<Canceled?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
