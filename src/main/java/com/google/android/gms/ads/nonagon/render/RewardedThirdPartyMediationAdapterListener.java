/*
 * Forwards rewarded-ad callbacks from a third-party mediation adapter to event emitters. The base
 * zzdh receives the click, impression, listener, loaded, app-event, overlay and video emitters.
 * This subclass keeps the rewarded-video and failed-to-show emitters for the callbacks it
 * overrides. Video start maps to a rewarded start event, completed and end map to the same
 * complete event, and both reward callbacks end in onRewardGranted.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;
import com.google.android.gms.ads.nonagon.ad.event.AdClickEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdFailedToShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdListenerEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdLoadedEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AppEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.RewardedVideoAdEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.ThirdPartyVideoEventEmitter;

public class RewardedThirdPartyMediationAdapterListener extends zzdh {
    private AdFailedToShowEventEmitter zzfrm;
    private RewardedVideoAdEventEmitter zzfrl;

    public RewardedThirdPartyMediationAdapterListener(AdClickEmitter adClickEmitter, AdImpressionEmitter adImpressionEmitter, AdListenerEmitter adListenerEmitter, AdLoadedEventEmitter adLoadedEventEmitter, AdFailedToShowEventEmitter adFailedToShowEventEmitter, AppEventEmitter appEventEmitter, ThirdPartyVideoEventEmitter thirdPartyVideoEventEmitter, AdOverlayEmitter adOverlayEmitter, RewardedVideoAdEventEmitter rewardedVideoAdEventEmitter) {
        // The failed-to-show emitter is not passed up; only this class uses it.
        super(adClickEmitter, adImpressionEmitter, adListenerEmitter, adLoadedEventEmitter, appEventEmitter, adOverlayEmitter, thirdPartyVideoEventEmitter);
        this.zzfrl = rewardedVideoAdEventEmitter;
        this.zzfrm = adFailedToShowEventEmitter;
    }

    @Override
    public void onAdMetadataChanged(Bundle bundle) throws RemoteException {
    }

    @Override
    public void onAdFailedToShow(int i) throws RemoteException {
        this.zzfrm.onAdFailedToShow(i);
    }

    @Override
    public void onVideoStarted() {
        this.zzfrl.onRewardedVideoStart();
    }

    @Override
    public void onVideoCompleted() throws RemoteException {
        this.zzfrl.onRewardedVideoComplete();
    }

    /**
     * Calls onRewardedVideoComplete just like onVideoCompleted, so either adapter callback counts
     * as completion.
     */
    @Override
    public void onVideoEnd() {
        this.zzfrl.onRewardedVideoComplete();
    }

    @Override
    public void onUserEarnedReward(IRewardItem iRewardItem) throws RemoteException {
        // Copies type and amount out of the binder interface into a RewardItemParcel, so both
        // reward callbacks reach onRewardGranted with the same parcel type.
        this.zzfrl.onRewardGranted(new RewardItemParcel(iRewardItem.getType(), iRewardItem.getAmount()));
    }

    @Override
    public void onRewarded(RewardItemParcel rewardItemParcel) {
        this.zzfrl.onRewardGranted(rewardItemParcel);
    }
}
