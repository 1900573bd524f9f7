/*
 * Listens for ad events and, on open, fires an impression through the injected emitter when the
 * configuration's showable impression type is 0 or 1. For any other value, no impression comes
 * from this monitor. Every other callback is a no-op.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;
import com.google.android.gms.ads.nonagon.ad.event.AdEventListener;
import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;

/**
 * Fires an impression when the ad is opened, if configured to do so.
 */
public class OnAdOpenedImpressionMonitor implements AdEventListener {

    private final AdImpressionEmitter impressionEmitter;
    private final AdConfiguration     adConfiguration;

    public OnAdOpenedImpressionMonitor(AdImpressionEmitter impressionEmitter, AdConfiguration adConfiguration) {
        this.impressionEmitter = impressionEmitter;
        this.adConfiguration = adConfiguration;
    }

    @Override
    public void onAdOpened() {
        // For example, a type of 2 matches neither comparison, and onAdOpened returns without
        // emitting.
        if (adConfiguration.showableImpressionType == 0 || adConfiguration.showableImpressionType == 1) {
            impressionEmitter.onAdImpression();
        }
    }

    // Not used by impression monitoring.
    @Override
    public void onAdLeftApplication() {}
    @Override
    public void onAdClosed() {}
    @Override
    public void onRewardedVideoStarted() {}
    @Override
    public void onRewardedVideoCompleted() {}
    @Override
    public void onRewarded(IRewardItem rewardItem, String unitPath, String uniqueOperationHash) {}
}
