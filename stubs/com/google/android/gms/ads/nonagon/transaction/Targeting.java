// Stand-in for the ads service's targeting of an ad request: ad unit, request, size and native options.
package com.google.android.gms.ads.nonagon.transaction;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;

public class Targeting {
    public final String adUnit;
    public final AdRequestParcel adRequest;
    public final AdSizeParcel adSize;
    public final NativeAdOptionsParcel nativeAdOptions;

    public Targeting(String adUnit, AdRequestParcel adRequest, AdSizeParcel adSize, NativeAdOptionsParcel nativeAdOptions) {
        this.adUnit = adUnit;
        this.adRequest = adRequest;
        this.adSize = adSize;
        this.nativeAdOptions = nativeAdOptions;
    }

    public static final class zza {
        private String adUnit;
        private AdRequestParcel adRequest;
        private AdSizeParcel adSize;

        public zza zzea(String adUnit) {
            this.adUnit = adUnit;
            return this;
        }

        public zza zzf(AdRequestParcel adRequest) {
            this.adRequest = adRequest;
            return this;
        }

        public zza zza(AdSizeParcel adSize) {
            this.adSize = adSize;
            return this;
        }

        public Targeting zzach() {
            return new Targeting(adUnit, adRequest, adSize, null);
        }
    }
}
