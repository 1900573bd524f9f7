// Stand-in for the ads service's reward item (type and amount).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public final class zzzr implements IRewardItem {
    private final String type;
    private final int amount;

    public zzzr(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
