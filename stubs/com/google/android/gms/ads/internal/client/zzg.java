// Stand-in for the ads service's ad request builder.
package com.google.android.gms.ads.internal.client;

public final class zzg {
    public AdRequestParcel zzpz() {
        return new AdRequestParcel(System.currentTimeMillis());
    }
}
