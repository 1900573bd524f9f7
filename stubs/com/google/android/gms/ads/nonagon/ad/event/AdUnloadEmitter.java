// Stand-in for the ads service's ad unload emitter.
package com.google.android.gms.ads.nonagon.ad.event;


public class AdUnloadEmitter extends ListenerEmitter<AdUnloadListener> {
    public void onAdUnload() {
        emit(AdUnloadListener::onAdUnload);
    }
}
