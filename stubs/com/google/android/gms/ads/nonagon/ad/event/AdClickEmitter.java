// Stand-in for the ads service's ad click emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.client.AdClickListener;

public class AdClickEmitter extends ListenerEmitter<AdClickListener> {
    public void onAdClicked() {
        emit(AdClickListener::onAdClicked);
    }
}
