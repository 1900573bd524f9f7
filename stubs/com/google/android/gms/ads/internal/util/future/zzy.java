// Stand-in for the ads service's executors: the UI thread (zzdpl) and the calling thread (zzdpm).
package com.google.android.gms.ads.internal.util.future;

import android.os.Looper;
import com.google.android.gms.ads.internal.util.UiThreadUtil;
import java.util.concurrent.Executor;

public final class zzy {
    public static final Executor zzdpl = runnable -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UiThreadUtil.handler.post(runnable);
        }
    };
    public static final Executor zzdpm = Runnable::run;
}
