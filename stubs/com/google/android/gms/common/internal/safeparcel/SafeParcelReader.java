// Stand-in for the ads service's SafeParcelReader: reads what SafeParcelWriter wrote (used by the creators).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {
    /** Reads the object header; returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int id = parcel.readInt();
        int size = parcel.readInt();
        if (id != SafeParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got " + Integer.toHexString(id));
        }
        return parcel.dataPosition() + size;
    }

    /** Reads a field's id; its size follows ({@link #getFieldSize}). */
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldSize(Parcel parcel) {
        return parcel.readInt();
    }

    public static void skipUnknownField(Parcel parcel, int size) {
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel) {
        return parcel.readInt();
    }

    public static String createString(Parcel parcel) {
        return parcel.readString();
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int size, Parcelable.Creator<T> creator) {
        return size == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
