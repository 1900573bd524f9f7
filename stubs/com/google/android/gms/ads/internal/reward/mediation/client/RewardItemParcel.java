// Stand-in for the ads service's reward item parcel: a type and an amount, read from the ad response's "rewards".
package com.google.android.gms.ads.internal.reward.mediation.client;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RewardItemParcel {
    public final String type;
    public final int amount;

    public RewardItemParcel(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The first reward of the array ({"rb_type": ..., "rb_amount": ...}), or null without one. */
    public static RewardItemParcel fromJSONArray(JSONArray rewards) {
        if (rewards == null || rewards.length() == 0) {
            return null;
        }
        JSONObject reward = rewards.optJSONObject(0);
        if (reward == null) {
            return null;
        }
        return new RewardItemParcel(reward.optString("rb_type"), reward.optInt("rb_amount"));
    }
}
