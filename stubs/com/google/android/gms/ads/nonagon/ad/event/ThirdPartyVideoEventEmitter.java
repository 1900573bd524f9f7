// Stand-in for the ads service's third-party (mediated) video event emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.VideoController;

public class ThirdPartyVideoEventEmitter extends ListenerEmitter<VideoController.VideoLifecycleCallbacks> {
    public void onVideoEnd() {
        emit(VideoController.VideoLifecycleCallbacks::onVideoEnd);
    }
}
