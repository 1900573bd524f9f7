// Stand-in for the ads service's debug signal logger: logs the ad's debug signals once it has loaded.
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.nonagon.ad.event.AdLoadedListener;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.Targeting;

final class zza implements AdLoadedListener {
    private final AdConfiguration adConfiguration;
    private final Targeting targeting;

    zza(Context context, VersionInfoParcel versionInfo, AdConfiguration adConfiguration, Targeting targeting) {
        this.adConfiguration = adConfiguration;
        this.targeting = targeting;
    }

    @Override
    public void onAdLoaded() {
        if (adConfiguration.debugSignals.length() > 0) {
            zze.zzco("Debug signals for " + targeting.adUnit + ": " + adConfiguration.debugSignals);
        }
    }
}
