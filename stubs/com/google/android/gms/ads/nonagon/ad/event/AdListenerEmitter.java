// Stand-in for the ads service's ad listener emitter (the publisher's ad events).
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public class AdListenerEmitter extends ListenerEmitter<AdEventListener> implements AdOverlayListener {
    public void onAdOpened() {
        emit(AdEventListener::onAdOpened);
    }

    public void onAdClosed() {
        emit(AdEventListener::onAdClosed);
    }

    /** The ad's overlay opening and closing are the ad opening and closing. */
    @Override
    public void onAdOverlayOpened() {
        onAdOpened();
    }

    @Override
    public void onAdOverlayClosed() {
        onAdClosed();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public void onAdLeftApplication() {
        emit(AdEventListener::onAdLeftApplication);
    }

    public void onRewardedVideoStarted() {
        emit(AdEventListener::onRewardedVideoStarted);
    }

    public void onRewardedVideoCompleted() {
        emit(AdEventListener::onRewardedVideoCompleted);
    }

    public void onRewarded(IRewardItem rewardItem, String unitPath, String uniqueOperationHash) {
        emit(listener -> listener.onRewarded(rewardItem, unitPath, uniqueOperationHash));
    }
}
