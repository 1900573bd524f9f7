// Stand-in for the ads service's interstitial show emitter.
package com.google.android.gms.ads.nonagon.ad.event;


public class InterstitialAdShowEventEmitter extends ListenerEmitter<InterstitialAdShowListener> {
    public void onInterstitialAdShow() {
        emit(InterstitialAdShowListener::onInterstitialAdShow);
    }
}
