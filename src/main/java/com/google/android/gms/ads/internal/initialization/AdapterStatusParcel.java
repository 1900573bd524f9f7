/*
 * Carries one adapter's status across process boundaries as a safe parcel: its name, readiness
 * flag, latency and description, all final and set once in the constructor. writeToParcel
 * serializes these fields by field id, and CREATOR rebuilds instances from a parcel.
 */
package com.google.android.gms.ads.internal.initialization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.ads.zzzc;

@SafeParcelable.Class(creator = "AdapterStatusParcelCreator")
@zzzc
public class AdapterStatusParcel extends AbstractSafeParcelable {

    /**
     * IInitializationCallback reads instances back through this creator when it builds lists with
     * createTypedArrayList.
     */
    public static final Parcelable.Creator<AdapterStatusParcel> CREATOR = new AdapterStatusParcelCreator();

    @Field(id = 2)
    public final boolean isReady;

    @Field(id = 3)
    public final int latency;

    @Field(id = 1)
    public final String adapterName;

    @Field(id = 4)
    public final String description;

    @Constructor
    public AdapterStatusParcel(@Param(id = 1) String name, @Param(id = 2) boolean isReady,
                               @Param(id = 3) int latency, @Param(id = 4) String desc) {
        this.adapterName = name;
        this.isReady = isReady;
        this.latency = latency;
        this.description = desc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // All field writes must stay between beginObjectHeader and finishObjectHeader, which
        // completes the header at headerPos; fields are written in id order 1 to 4, not in
        // declaration order.
        int headerPos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.adapterName, false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.isReady);
        SafeParcelWriter.writeInt(parcel, 3, this.latency);
        SafeParcelWriter.writeString(parcel, 4, this.description, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPos);
    }
}
