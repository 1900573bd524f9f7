// Stand-in for the ads service's background task: zztp() runs zzsi() off the main thread.
package com.google.android.gms.ads.internal.util;

import com.google.android.gms.ads.internal.util.future.FutureExecutors;

public abstract class zza {
    public abstract void zzsi();

    public final void zztp() {
        FutureExecutors.executor.execute(this::zzsi);
    }
}
