// Stand-in for the ads service's app event emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.client.IAppEventListener;

public class AppEventEmitter extends ListenerEmitter<IAppEventListener> {
    public void onAppEvent(String name, String data) {
        emit(listener -> listener.onAppEvent(name, data));
    }
}
