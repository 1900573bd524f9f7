// Stand-in for the ads service's "surfaceDestroyed" video event.
package com.google.android.gms.ads.internal.video;

final class SurfaceDestroyedRunnable implements Runnable {
    private final AdVideoUnderlay underlay;

    SurfaceDestroyedRunnable(AdVideoUnderlay underlay) {
        this.underlay = underlay;
    }

    @Override
    public void run() {
        underlay.dispatchEvent("surfaceDestroyed");
    }
}
