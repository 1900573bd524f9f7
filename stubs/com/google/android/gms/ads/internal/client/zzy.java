// Stand-in for the ads service's client locator: the flag settings (zzqj) and the client utilities (zzqf).
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.internal.util.client.zza;

public final class zzy {
    private static final zza clientUtil = new zza();

    public static AdGlobalSettings zzqj() {
        return AdGlobalSettings.getInstance();
    }

    public static zza zzqf() {
        return clientUtil;
    }
}
