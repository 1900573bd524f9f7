// Stand-in for the ads service's rewarded video event emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.gmsg.RewardGmsgHandler;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

public class RewardedVideoAdEventEmitter extends ListenerEmitter<RewardGmsgHandler.OnRewardedVideoAdEventListener>
        implements RewardGmsgHandler.OnRewardedVideoAdEventListener {
    @Override
    public void onRewardedVideoStart() {
        emit(RewardGmsgHandler.OnRewardedVideoAdEventListener::onRewardedVideoStart);
    }

    @Override
    public void onRewardGranted(RewardItemParcel rewardItem) {
        emit(listener -> listener.onRewardGranted(rewardItem));
    }

    @Override
    public void onRewardedVideoComplete() {
        emit(RewardGmsgHandler.OnRewardedVideoAdEventListener::onRewardedVideoComplete);
    }
}
