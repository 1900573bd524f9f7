// Stand-in for the ads service's viewability provider: hands out its tracker.
package com.google.android.gms.internal.ads;

public class zzdh {
    private final zzdc tracker = new zzdc();

    public zzdc zzbw() {
        return tracker;
    }
}
