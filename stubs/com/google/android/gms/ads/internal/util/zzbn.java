// Stand-in for the ads service's UI-thread runner: runs a task on the main thread and returns its result.
package com.google.android.gms.ads.internal.util;

import android.os.Looper;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class zzbn {
    public static <T> T zza(Callable<T> task) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task.call();
        }
        FutureTask<T> future = new FutureTask<>(task);
        UiThreadUtil.handler.post(future);
        return future.get();
    }
}
