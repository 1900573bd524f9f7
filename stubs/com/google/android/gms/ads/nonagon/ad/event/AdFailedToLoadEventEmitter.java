// Stand-in for the ads service's ad failed-to-load emitter (listeners take the error code).
package com.google.android.gms.ads.nonagon.ad.event;

import java.util.function.IntConsumer;

public class AdFailedToLoadEventEmitter extends ListenerEmitter<IntConsumer> {
    public void onAdFailedToLoad(int errorCode) {
        emit(listener -> listener.accept(errorCode));
    }
}
