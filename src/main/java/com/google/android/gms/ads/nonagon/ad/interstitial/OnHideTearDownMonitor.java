/*
 * Tears down the ad when the interstitial is hidden by passing null to the lifecycle emitter's
 * onDestroy; showing does nothing.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import com.google.android.gms.ads.nonagon.ad.event.AdLifecycleEmitter;
import com.google.android.gms.ads.nonagon.ad.event.zzbu;

/**
 * Calls onDestroy for the ad lifecycle when the interstitial is hidden.
 */
public class OnHideTearDownMonitor implements zzbu {
    private final AdLifecycleEmitter lifecycleEmitter;

    public OnHideTearDownMonitor(AdLifecycleEmitter lifecycleEmitter) {
        this.lifecycleEmitter = lifecycleEmitter;
    }

    @Override
    public void onShow() {}

    @Override
    public void onHide() {
        lifecycleEmitter.onDestroy(null);
    }
}
