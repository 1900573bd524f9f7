// Stand-in for the ads service's ad failed-to-show emitter (listeners take the error code).
package com.google.android.gms.ads.nonagon.ad.event;

import java.util.function.IntConsumer;

public class AdFailedToShowEventEmitter extends ListenerEmitter<IntConsumer> {
    public void onAdFailedToShow(int errorCode) {
        emit(listener -> listener.accept(errorCode));
    }
}
