// Stand-in for the ads service's adapter from VideoController callbacks to the instream video callback.
package com.google.android.gms.ads.internal.instream.client;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.instream.InstreamAdVideoController;

public final class zzi extends VideoController.VideoLifecycleCallbacks {
    private final InstreamAdVideoController.VideoLifecycleCallback callback;

    public zzi(InstreamAdVideoController.VideoLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onVideoPlay() {
        callback.onVideoPlay();
    }

    @Override
    public void onVideoPause() {
        callback.onVideoPause();
    }

    @Override
    public void onVideoEnd() {
        callback.onVideoEnd();
    }

    @Override
    public void onVideoMute(boolean muted) {
        if (muted) {
            callback.onVideoMute();
        } else {
            callback.onVideoUnmute();
        }
    }
}
