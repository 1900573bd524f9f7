/*
 * Implements the overlay callbacks by forwarding each one to the overlay emitter. When the overlay
 * opens or closes, it also raises show or hide on the interstitial lifecycle emitter. Pause and
 * resume go only to the overlay emitter.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialLifecycleEmitter;

/**
 * Receives overlay events and passes them along to the necessary event listeners.
 */
public class InterstitialOverlayEventRouter implements AdOverlayListener {

    private final AdOverlayEmitter                 overlayEmitter;
    private final InterstitialLifecycleEmitter     lifecycleEmitter;

    public InterstitialOverlayEventRouter(AdOverlayEmitter overlayEmitter, InterstitialLifecycleEmitter lifecycleEmitter) {
        this.overlayEmitter = overlayEmitter;
        this.lifecycleEmitter = lifecycleEmitter;
    }

    @Override
    public void onAdOverlayClosed() {
        // Overlay listeners hear of the close before lifecycle hide listeners; on open, the
        // overlay event likewise precedes show.
        overlayEmitter.onAdOverlayClosed();
        lifecycleEmitter.onHide();
    }

    @Override
    public void onPause() {
        overlayEmitter.onPause();
    }

    @Override
    public void onResume() {
        overlayEmitter.onResume();
    }

    @Override
    public void onAdOverlayOpened() {
        overlayEmitter.onAdOverlayOpened();
        lifecycleEmitter.onShow();
    }
}
