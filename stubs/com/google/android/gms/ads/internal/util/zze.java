// Stand-in for the ads service's logger under its obfuscated names (the same logger as AdLog).
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public class zze extends AdLog {
    public static void zzco(String message) {
        Log.d(TAG, message);
    }

    public static void zzdi(String message) {
        warn(message);
    }

    public static void zza(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void zzc(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void zzd(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
