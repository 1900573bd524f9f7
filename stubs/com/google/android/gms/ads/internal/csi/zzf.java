// Stand-in for the ads service's latency param merger: the newer value wins.
package com.google.android.gms.ads.internal.csi;

public class zzf {
    public String zzg(String oldValue, String newValue) {
        return newValue != null ? newValue : oldValue;
    }
}
