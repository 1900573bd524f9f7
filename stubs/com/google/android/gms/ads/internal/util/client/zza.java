// Stand-in for the ads service's client utilities: dp to px, URL keys, the Play services version checks, the UI handler.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import com.google.android.gms.ads.internal.util.UiThreadUtil;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class zza {
    public static final Handler zzabd = UiThreadUtil.handler;
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public int zza(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Whether Google Play services is installed at the given version or newer. */
    public static boolean zzc(Context context, int minVersion) {
        PackageInfo info = gmsPackage(context);
        return info != null && info.versionCode >= minVersion;
    }

    /** Whether Google Play services is installed (at any version). */
    public static boolean zzax(Context context) {
        return gmsPackage(context) != null;
    }

    private static PackageInfo gmsPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A cache key for a URL: its MD5 in hex. */
    public static String zzdc(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
