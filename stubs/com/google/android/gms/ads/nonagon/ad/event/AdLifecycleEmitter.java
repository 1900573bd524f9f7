// Stand-in for the ads service's ad lifecycle emitter (listeners are told when the ad is destroyed).
package com.google.android.gms.ads.nonagon.ad.event;

import android.content.Context;

public class AdLifecycleEmitter extends ListenerEmitter<Runnable> {
    /** Destroys the ad: tells each listener. */
    public void onDestroy(Context context) {
        emit(Runnable::run);
    }
}
