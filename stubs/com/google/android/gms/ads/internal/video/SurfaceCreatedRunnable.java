// Stand-in for the ads service's "surfaceCreated" video event.
package com.google.android.gms.ads.internal.video;

final class SurfaceCreatedRunnable implements Runnable {
    private final AdVideoUnderlay underlay;

    SurfaceCreatedRunnable(AdVideoUnderlay underlay) {
        this.underlay = underlay;
    }

    @Override
    public void run() {
        underlay.dispatchEvent("surfaceCreated");
    }
}
