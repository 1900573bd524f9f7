/*
 * Packs an error message and an integer error code into a safe-parcelable so they can cross a
 * Parcel, then turns them back into a checked ParceledException on the receiving side. Instances
 * come from fromThrowable or the parcel creator, and the message is never null once constructed.
 */
package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.ads.zzzc;

@SafeParcelable.Class(creator = "ExceptionParcelCreator")
@zzzc
public class ExceptionParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExceptionParcel> CREATOR = new ExceptionParcelCreator();
    @SafeParcelable.Field(id = 2)
    public final int errorCode;
    @SafeParcelable.Field(id = 1)
    public final String message;

    @Nullable
    public static ExceptionParcel fromThrowable(Throwable th, int i) {
        // A null Throwable throws NullPointerException here; a null message becomes an empty
        // string in the constructor.
        return new ExceptionParcel(th.getMessage(), i);
    }

    @SafeParcelable.Constructor
    ExceptionParcel(@Nullable @SafeParcelable.Param(id = 1) String str, @SafeParcelable.Param(id = 2) int i) {
        if (str == null) {
            str = "";
        }
        this.message = str;
        this.errorCode = i;
    }

    /**
     * Builds a new exception on each call with the same message and code, for example message
     * "timeout" with code 3.
     */
    public ParceledException asException() {
        return new ParceledException(this.message, this.errorCode);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.message, false);
        SafeParcelWriter.writeInt(parcel, 2, this.errorCode);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Keeps the code alongside the message so callers that catch it can branch on getErrorCode.
     */
    public static class ParceledException extends Exception {
        private final int errorCode;

        public ParceledException(String str, int i) {
            super(str);
            this.errorCode = i;
        }

        public int getErrorCode() {
            return this.errorCode;
        }
    }
}
