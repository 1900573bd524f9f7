// Stand-in for the ads service's ad overlay emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.overlay.AdOverlayListener;

public class AdOverlayEmitter extends ListenerEmitter<AdOverlayListener> implements AdOverlayListener {
    @Override
    public void onAdOverlayOpened() {
        emit(AdOverlayListener::onAdOverlayOpened);
    }

    @Override
    public void onAdOverlayClosed() {
        emit(AdOverlayListener::onAdOverlayClosed);
    }

    @Override
    public void onPause() {
        emit(AdOverlayListener::onPause);
    }

    @Override
    public void onResume() {
        emit(AdOverlayListener::onResume);
    }
}
