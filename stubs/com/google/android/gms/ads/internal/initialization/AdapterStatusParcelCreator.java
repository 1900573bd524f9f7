// Stand-in for the ads service's generated creator of AdapterStatusParcel.
package com.google.android.gms.ads.internal.initialization;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class AdapterStatusParcelCreator implements Parcelable.Creator<AdapterStatusParcel> {
    @Override
    public AdapterStatusParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        boolean isReady = false;
        int latency = 0;
        String description = null;
        while (parcel.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(parcel);
            int size = SafeParcelReader.getFieldSize(parcel);
            switch (id) {
                case 1:
                    name = SafeParcelReader.createString(parcel);
                    break;
                case 2:
                    isReady = SafeParcelReader.readBoolean(parcel);
                    break;
                case 3:
                    latency = SafeParcelReader.readInt(parcel);
                    break;
                case 4:
                    description = SafeParcelReader.createString(parcel);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, size);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdapterStatusParcel(name, isReady, latency, description);
    }

    @Override
    public AdapterStatusParcel[] newArray(int size) {
        return new AdapterStatusParcel[size];
    }
}
