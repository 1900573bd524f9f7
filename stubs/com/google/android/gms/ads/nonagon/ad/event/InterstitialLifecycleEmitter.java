// Stand-in for the ads service's interstitial lifecycle emitter.
package com.google.android.gms.ads.nonagon.ad.event;


public class InterstitialLifecycleEmitter extends ListenerEmitter<zzbu> {
    public void onShow() {
        emit(zzbu::onShow);
    }

    public void onHide() {
        emit(zzbu::onHide);
    }
}
