// Stand-in for the ads service's ad request parcel (the request's creation time).
package com.google.android.gms.ads.internal.client;

public final class AdRequestParcel {
    public final long creationTimeMillis;

    public AdRequestParcel(long creationTimeMillis) {
        this.creationTimeMillis = creationTimeMillis;
    }
}
