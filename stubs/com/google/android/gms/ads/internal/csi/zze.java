// Stand-in for the ads service's tick helper: a ticker's tick at a time, or none without a ticker.
package com.google.android.gms.ads.internal.csi;

public final class zze {
    public static TickItem zza(Ticker ticker, long now) {
        return ticker == null ? null : ticker.tick(now);
    }
}
