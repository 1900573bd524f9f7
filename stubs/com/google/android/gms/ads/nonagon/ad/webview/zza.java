// Stand-in for the ads service's creative refresh timer: forwards to the factory's refresh emitter.
package com.google.android.gms.ads.nonagon.ad.webview;

import com.google.android.gms.ads.internal.RefreshTimerController;

final class zza implements RefreshTimerController {
    private final CreativeWebViewFactory factory;

    zza(CreativeWebViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void pauseRefreshTimer() {
        factory.adRefreshEventEmitter.pauseRefreshTimer();
    }

    @Override
    public void resumeRefreshTimer() {
        factory.adRefreshEventEmitter.resumeRefreshTimer();
    }

    @Override
    public void forceRefresh() {
        factory.adRefreshEventEmitter.forceRefresh();
    }
}
