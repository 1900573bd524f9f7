/*
 * Callbacks an ad overlay sends on opening, closing, pausing and resuming.
 */
package com.google.android.gms.ads.internal.overlay;

public interface AdOverlayListener {
    void onAdOverlayClosed();

    void onAdOverlayOpened();

    void onPause();

    void onResume();
}
