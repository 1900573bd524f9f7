// Stand-in for the ads service's delayed page close: finishes the overlay.
package com.google.android.gms.ads.internal.overlay;

final class zze implements Runnable {
    private final AdOverlay overlay;

    zze(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.finishOverlay();
    }
}
