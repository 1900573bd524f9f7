// Stand-in for the ads service's ad event listener interface.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public interface AdEventListener {
    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewarded(IRewardItem rewardItem, String unitPath, String uniqueOperationHash);
}
