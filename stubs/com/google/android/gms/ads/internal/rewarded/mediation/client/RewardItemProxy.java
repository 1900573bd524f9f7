// Stand-in for the ads service's reward item proxy: the ad's reward, or an empty type and amount 1 without one.
package com.google.android.gms.ads.internal.rewarded.mediation.client;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;

public class RewardItemProxy implements IRewardItem {
    private final RewardItemParcel rewardItem;

    public RewardItemProxy(RewardItemParcel rewardItem) {
        this.rewardItem = rewardItem;
    }

    @Override
    public String getType() {
        return rewardItem != null ? rewardItem.type : "";
    }

    @Override
    public int getAmount() {
        return rewardItem != null ? rewardItem.amount : 1;
    }
}
