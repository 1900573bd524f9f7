// Stand-in for the ads service's ad unit exposure handler: logs an exposure of its ad unit for a query.
package com.google.android.gms.ads.internal.scionintegration;

import android.content.Context;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzakg;

public class ScionAdUnitExposureHandler implements zzakg {
    private final Context context;
    private final String adUnitId;

    public ScionAdUnitExposureHandler(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void zzeh(String gwsQueryId) {
        zze.zzco("Ad unit exposure: " + adUnitId + ", query " + gwsQueryId);
    }
}
