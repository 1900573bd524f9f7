// Stand-in for the ads service's UI thread handler.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
