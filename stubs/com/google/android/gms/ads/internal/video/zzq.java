// Stand-in for the ads service's surface-updated notification: tells the listener.
package com.google.android.gms.ads.internal.video;

final class zzq implements Runnable {
    private final AdVideoListener listener;

    zzq(OnSurfaceUpdatedNotifier notifier, AdVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSurfaceUpdated();
    }
}
