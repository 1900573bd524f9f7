// Stand-in for the ads service's creative MRAID listener: a resize opens the ad, closing it closes it, an unload unloads it.
package com.google.android.gms.ads.nonagon.ad.webview;

import com.google.android.gms.ads.internal.mraid.MraidEventListener;

final class zzk implements MraidEventListener {
    private final CreativeWebViewFactory.Configurator configurator;

    zzk(CreativeWebViewFactory.Configurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void onMraidAdResized(int anchorX, int anchorY, int widthDp, int heightDp) {
        configurator.adListenerEmitter.onAdOpened();
    }

    @Override
    public void onMraidResizedAdClosed() {
        configurator.adListenerEmitter.onAdClosed();
    }

    @Override
    public void onMraidUnload() {
        configurator.adUnloadEmitter.onAdUnload();
    }
}
