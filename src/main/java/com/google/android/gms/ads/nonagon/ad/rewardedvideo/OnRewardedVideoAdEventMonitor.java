/*
 * Relays rewarded video events from the reward gmsg handler to an AdListenerEmitter. Start and
 * completion pass straight through. A granted reward becomes a zzzr of type and amount, sent with
 * the configuration's transaction id and valid-from timestamp. All reward data except the granted
 * item is read once from AdConfiguration in the constructor.
 */
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import com.google.android.gms.ads.internal.gmsg.RewardGmsgHandler;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.nonagon.ad.event.AdListenerEmitter;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.internal.ads.zzzr;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Processes a gmsg protocol event to reward user.
 */
public class OnRewardedVideoAdEventMonitor implements RewardGmsgHandler.OnRewardedVideoAdEventListener {
    private final AdListenerEmitter adListenerEmitter;
    /**
     * Reward from the ad configuration; when it is not null, it takes precedence over any reward
     * item the gmsg reports.
     */
    @Nullable private final RewardItemParcel rewardItem;
    private final String rewardTransactionId;
    private final String rewardValidFromTimestamp;

    public OnRewardedVideoAdEventMonitor(final AdListenerEmitter adListenerEmitter,
        final AdConfiguration adConfiguration) {
        this.adListenerEmitter = adListenerEmitter;
        this.rewardItem = adConfiguration.rewardItem;
        this.rewardTransactionId = adConfiguration.rewardTransactionId;
        this.rewardValidFromTimestamp = adConfiguration.rewardValidFromTimestamp;
    }

    @Override
    public void onRewardedVideoStart() {
        adListenerEmitter.onRewardedVideoStarted();
    }

    @Override
    @ParametersAreNonnullByDefault
    public void onRewardGranted(RewardItemParcel rewardItem) {
        // Example: a null configured reward and a granted item of type "coins" with amount 5 give
        // zzzr("coins", 5); if both are null, the type stays empty and the amount stays 1.
        RewardItemParcel reward = this.rewardItem != null ? this.rewardItem : rewardItem;
        String type = "";
        int amount = 1;  // Default amount when no reward item is available.
        if (reward != null) {
            type = reward.type;
            amount = reward.amount;
        }
        adListenerEmitter.onRewarded(new zzzr(type, amount), rewardTransactionId, rewardValidFromTimestamp);
    }

    @Override
    public void onRewardedVideoComplete() {
        adListenerEmitter.onRewardedVideoCompleted();
    }
}
