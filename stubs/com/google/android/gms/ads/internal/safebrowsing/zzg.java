// Stand-in for the ads service's client-side safe browsing report creator (the same creator as SafeBrowsingReportCreatorImpl).
package com.google.android.gms.ads.internal.safebrowsing;

public final class zzg extends SafeBrowsingReportCreatorImpl {
    public zzg(zzh safetyNetApiProvider) {
        super(safetyNetApiProvider);
    }
}
