// Stand-in for the ads service's generated creator of ExceptionParcel.
package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ExceptionParcelCreator implements Parcelable.Creator<ExceptionParcel> {
    @Override
    public ExceptionParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String message = null;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(parcel);
            int size = SafeParcelReader.getFieldSize(parcel);
            switch (id) {
                case 1:
                    message = SafeParcelReader.createString(parcel);
                    break;
                case 2:
                    errorCode = SafeParcelReader.readInt(parcel);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, size);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ExceptionParcel(message, errorCode);
    }

    @Override
    public ExceptionParcel[] newArray(int size) {
        return new ExceptionParcel[size];
    }
}
