// Stand-in for the ads service's ad impression emitter (listeners are told each impression).
package com.google.android.gms.ads.nonagon.ad.event;


public class AdImpressionEmitter extends ListenerEmitter<Runnable> {
    public void onAdImpression() {
        emit(Runnable::run);
    }
}
