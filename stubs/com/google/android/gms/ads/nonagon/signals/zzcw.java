// Stand-in for the ads service's signal latency log: how long a signal source took.
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzn;

final class zzcw implements Runnable {
    private final SignalSource<?> source;
    private final long startTime;

    zzcw(SignalSource<?> source, long startTime) {
        this.source = source;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        long elapsed = zzn.zzlb().elapsedRealtime() - startTime;
        zze.zzco("Signal runtime: " + source.getClass().getName() + " = " + elapsed);
    }
}
