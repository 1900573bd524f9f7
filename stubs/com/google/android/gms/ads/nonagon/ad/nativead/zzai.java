// Stand-in for the ads service's native asset ids of the media view placeholders.
package com.google.android.gms.ads.nonagon.ad.nativead;

final class zzai {
    static final String[] zzfex = {"3010", "2011", "1009"};
}
