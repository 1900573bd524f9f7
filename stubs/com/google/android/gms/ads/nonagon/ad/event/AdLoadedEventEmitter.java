// Stand-in for the ads service's ad loaded emitter.
package com.google.android.gms.ads.nonagon.ad.event;


public class AdLoadedEventEmitter extends ListenerEmitter<AdLoadedListener> {
    public void onAdLoaded() {
        emit(AdLoadedListener::onAdLoaded);
    }
}
