// Stand-in for the ads service's loaded native ad: its assets.
package com.google.android.gms.ads.nonagon.ad.nativead;

public class InternalNativeAd {
    public final NativeAdAssets assets;

    public InternalNativeAd(NativeAdAssets assets) {
        this.assets = assets;
    }
}
