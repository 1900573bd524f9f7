// Stand-in for the ads service's mediation adapter listener base: holds the emitters the adapter's events go to.
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;
import com.google.android.gms.ads.nonagon.ad.event.AdClickEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdListenerEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdLoadedEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AppEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.ThirdPartyVideoEventEmitter;

public abstract class zzdh {
    protected final AdClickEmitter adClickEmitter;
    protected final AdImpressionEmitter adImpressionEmitter;
    protected final AdListenerEmitter adListenerEmitter;
    protected final AdLoadedEventEmitter adLoadedEventEmitter;
    protected final AppEventEmitter appEventEmitter;
    protected final AdOverlayEmitter adOverlayEmitter;
    protected final ThirdPartyVideoEventEmitter thirdPartyVideoEventEmitter;

    protected zzdh(AdClickEmitter adClickEmitter, AdImpressionEmitter adImpressionEmitter,
            AdListenerEmitter adListenerEmitter, AdLoadedEventEmitter adLoadedEventEmitter, AppEventEmitter appEventEmitter,
            AdOverlayEmitter adOverlayEmitter, ThirdPartyVideoEventEmitter thirdPartyVideoEventEmitter) {
        this.adClickEmitter = adClickEmitter;
        this.adImpressionEmitter = adImpressionEmitter;
        this.adListenerEmitter = adListenerEmitter;
        this.adLoadedEventEmitter = adLoadedEventEmitter;
        this.appEventEmitter = appEventEmitter;
        this.adOverlayEmitter = adOverlayEmitter;
        this.thirdPartyVideoEventEmitter = thirdPartyVideoEventEmitter;
    }

    public abstract void onAdMetadataChanged(Bundle metadata) throws RemoteException;

    public abstract void onAdFailedToShow(int errorCode) throws RemoteException;

    public abstract void onVideoStarted() throws RemoteException;

    public abstract void onVideoCompleted() throws RemoteException;

    public abstract void onVideoEnd() throws RemoteException;

    public abstract void onUserEarnedReward(IRewardItem rewardItem) throws RemoteException;

    public abstract void onRewarded(RewardItemParcel rewardItem) throws RemoteException;
}
