// Stand-in for the ads service's native ad configuration: what the ad response allows the publisher.
package com.google.android.gms.ads.nonagon.ad.nativead;

import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;

public class NativeAdConfiguration {
    private final AdConfiguration adConfiguration;

    public NativeAdConfiguration(AdConfiguration adConfiguration) {
        this.adConfiguration = adConfiguration;
    }

    public boolean isPubOwnedAdViewAllowed() {
        return adConfiguration.allowPubOwnedAdView;
    }

    public boolean isPubRenderedAttributionAllowed() {
        return adConfiguration.allowPubRenderedAttribution;
    }
}
