// Stand-in for the ads service's client logger (the same logger as AdLog).
package com.google.android.gms.ads.internal.util.client;

public class zzk extends com.google.android.gms.ads.internal.util.zze {
    public static void zzb(String message, Throwable throwable) {
        zza(message, throwable);
    }

    public static void zze(String message, Throwable throwable) {
        zzc(message, throwable);
    }
}
