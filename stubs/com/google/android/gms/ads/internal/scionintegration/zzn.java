// Stand-in for the ads service's thread factory of the measurement calls.
package com.google.android.gms.ads.internal.scionintegration;

import java.util.concurrent.ThreadFactory;

final class zzn implements ThreadFactory {
    private final ScionApiAdapter adapter;

    zzn(ScionApiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ScionApiAdapter");
        thread.setDaemon(true);
        return thread;
    }
}
