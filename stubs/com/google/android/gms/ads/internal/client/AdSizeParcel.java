// Stand-in for the ads service's ad size parcel: format string, pixel size and kind.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdSizeParcel implements Parcelable {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new Parcelable.Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(Parcel in) {
            return new AdSizeParcel(in.readString(), in.readInt(), in.readInt(), in.readInt() != 0, in.readInt() != 0,
                    in.readInt() != 0);
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
        }
    };

    public final String formatString;
    public final int widthPixels;
    public final int heightPixels;
    public final boolean isInterstitial;
    public final boolean isNative;
    public final boolean isFluid;

    public AdSizeParcel(String formatString, int widthPixels, int heightPixels, boolean isInterstitial, boolean isNative,
            boolean isFluid) {
        this.formatString = formatString;
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.isInterstitial = isInterstitial;
        this.isNative = isNative;
        this.isFluid = isFluid;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(formatString);
        out.writeInt(widthPixels);
        out.writeInt(heightPixels);
        out.writeInt(isInterstitial ? 1 : 0);
        out.writeInt(isNative ? 1 : 0);
        out.writeInt(isFluid ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
