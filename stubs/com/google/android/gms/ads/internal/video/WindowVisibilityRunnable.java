// Stand-in for the ads service's "windowVisibilityChanged" video event.
package com.google.android.gms.ads.internal.video;

final class WindowVisibilityRunnable implements Runnable {
    private final AdVideoUnderlay underlay;
    private final boolean visible;

    WindowVisibilityRunnable(AdVideoUnderlay underlay, boolean visible) {
        this.underlay = underlay;
        this.visible = visible;
    }

    @Override
    public void run() {
        underlay.dispatchEvent("windowVisibilityChanged", "isVisible", String.valueOf(visible));
    }
}
