// Stand-in for the ads service's AdUtils start-up step.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public final class AdUtils {
    public static void init(Context context) {
    }
}
