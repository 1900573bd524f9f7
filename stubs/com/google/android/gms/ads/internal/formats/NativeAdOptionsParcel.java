// Stand-in for the ads service's native ad options parcel.
package com.google.android.gms.ads.internal.formats;

public final class NativeAdOptionsParcel {
    public final int adChoicesPlacement;

    public NativeAdOptionsParcel(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }
}
