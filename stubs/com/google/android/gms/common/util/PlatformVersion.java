// Stand-in for the ads service's PlatformVersion (checks of the running Android version).
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    public static boolean isAtLeastIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
