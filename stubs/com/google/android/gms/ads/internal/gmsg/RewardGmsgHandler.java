// Stand-in for the ads service's /reward message handler: action grant (type, amount), video_start, video_complete.
package com.google.android.gms.ads.internal.gmsg;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.util.zze;
import java.util.Map;

public class RewardGmsgHandler implements GmsgHandler<Object> {
    public interface OnRewardedVideoAdEventListener {
        void onRewardedVideoStart();

        void onRewardGranted(RewardItemParcel rewardItem);

        void onRewardedVideoComplete();
    }

    private final OnRewardedVideoAdEventListener listener;

    public RewardGmsgHandler(OnRewardedVideoAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGmsg(Object context, Map<String, String> params) {
        String action = params.get("action");
        if ("grant".equals(action)) {
            RewardItemParcel reward = null;
            try {
                int amount = Integer.parseInt(params.get("amount"));
                String type = params.get("type");
                if (type != null && !type.isEmpty()) {
                    reward = new RewardItemParcel(type, amount);
                }
            } catch (NumberFormatException e) {
                zze.zza("Unable to parse reward amount.", e);
            }
            listener.onRewardGranted(reward);
        } else if ("video_start".equals(action)) {
            listener.onRewardedVideoStart();
        } else if ("video_complete".equals(action)) {
            listener.onRewardedVideoComplete();
        }
    }
}
