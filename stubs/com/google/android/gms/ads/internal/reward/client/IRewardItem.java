// Stand-in for the ads service's reward item interface (rewarded video).
package com.google.android.gms.ads.internal.reward.client;

public interface IRewardItem {
    String getType();

    int getAmount();
}
