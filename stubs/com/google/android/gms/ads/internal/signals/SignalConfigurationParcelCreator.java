// Stand-in for the ads service's generated creator of SignalConfigurationParcel.
package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class SignalConfigurationParcelCreator implements Parcelable.Creator<SignalConfigurationParcel> {
    @Override
    public SignalConfigurationParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String adUnitId = null;
        String adFormat = null;
        AdSizeParcel adSize = null;
        while (parcel.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(parcel);
            int size = SafeParcelReader.getFieldSize(parcel);
            switch (id) {
                case 1:
                    adUnitId = SafeParcelReader.createString(parcel);
                    break;
                case 2:
                    adFormat = SafeParcelReader.createString(parcel);
                    break;
                case 3:
                    adSize = SafeParcelReader.createParcelable(parcel, size, AdSizeParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, size);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignalConfigurationParcel(adUnitId, adFormat, adSize);
    }

    @Override
    public SignalConfigurationParcel[] newArray(int size) {
        return new SignalConfigurationParcel[size];
    }
}
