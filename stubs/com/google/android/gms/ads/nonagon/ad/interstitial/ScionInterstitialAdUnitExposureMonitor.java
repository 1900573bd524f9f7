// Stand-in for the ads service's interstitial exposure monitor: the ad unit's exposure runs from show to close.
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;
import com.google.android.gms.ads.internal.reward.client.IRewardItem;
import com.google.android.gms.ads.internal.scionintegration.ScionApiAdapter;
import com.google.android.gms.ads.nonagon.ad.event.AdEventListener;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowListener;

public class ScionInterstitialAdUnitExposureMonitor implements AdEventListener, InterstitialAdShowListener {
    private final ScionApiAdapter scionApiAdapter;
    private final Context context;
    private final String adUnit;

    public ScionInterstitialAdUnitExposureMonitor(ScionApiAdapter scionApiAdapter, Context context, String adUnit) {
        this.scionApiAdapter = scionApiAdapter;
        this.context = context;
        this.adUnit = adUnit;
    }

    @Override
    public void onInterstitialAdShow() {
        scionApiAdapter.beginAdUnitExposure(context, adUnit);
    }

    @Override
    public void onAdClosed() {
        scionApiAdapter.endAdUnitExposure(context, adUnit);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded(IRewardItem rewardItem, String unitPath, String uniqueOperationHash) {
    }
}
