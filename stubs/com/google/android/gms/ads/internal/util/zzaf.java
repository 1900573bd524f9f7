// Stand-in for the ads service's debug gesture recorder: counts the touch events it sees.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.view.MotionEvent;

public class zzaf {
    private final String debugSignals;
    private String debugKey;
    private int events;

    public zzaf(Context context, String debugSignals) {
        this.debugSignals = debugSignals;
    }

    public void zzcx(String debugKey) {
        this.debugKey = debugKey;
    }

    public void zzc(MotionEvent event) {
        events++;
    }
}
