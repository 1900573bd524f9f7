// Stand-in for the ads service's logger (android.util.Log under the tag "Ads").
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public class AdLog {
    static final String TAG = "Ads";

    public static boolean isVerbose() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
