/*
 * Carries an ad unit id, an ad format string and an AdSizeParcel across a Parcel in the
 * safe-parcelable format, where each field is tagged with a numeric id rather than relying on its
 * position. The constructor and writeToParcel must agree on those ids, while reading goes through
 * the separate creator class.
 */
package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.ads.zzzc;

import javax.annotation.ParametersAreNonnullByDefault;

@SafeParcelable.Class(creator = "SignalConfigurationParcelCreator")
@zzzc
@ParametersAreNonnullByDefault
public final class SignalConfigurationParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignalConfigurationParcel> CREATOR = new SignalConfigurationParcelCreator();
    @SafeParcelable.Field(id = 2)
    public final String adFormat;
    @SafeParcelable.Field(id = 1)
    public final String adUnitId;
    @SafeParcelable.Field(id = 3)
    public final AdSizeParcel adSizeParcel;

    /**
     * Parameter ids match the field ids, so id 1 is the ad unit id even though adFormat is
     * declared first.
     */
    @SafeParcelable.Constructor
    public SignalConfigurationParcel(@SafeParcelable.Param(id = 1) String adUnitId, @SafeParcelable.Param(id = 2) String adFormat, @SafeParcelable.Param(id = 3) AdSizeParcel adSizeParcel) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.adSizeParcel = adSizeParcel;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned header position lets finishObjectHeader fill in the total size once all
        // fields are written; passing false omits a null string or null size instead of writing a
        // null marker.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.adUnitId, false);
        SafeParcelWriter.writeString(parcel, 2, this.adFormat, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.adSizeParcel, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
