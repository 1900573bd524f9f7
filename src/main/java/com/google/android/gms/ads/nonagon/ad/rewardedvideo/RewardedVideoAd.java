/*
 * Holds a rewarded video ad that is shown once. show first runs an optional foreground check, then
 * the one-shot used check, and only then emits the show event and hands control to the
 * InterstitialShower; a rejected call reports a failure code through AdFailedToShowEventEmitter
 * instead. The reward item is wrapped from AdConfiguration at construction, and closed state is
 * answered by adCloseChecker.
 */
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;
import com.google.android.gms.ads.internal.rewarded.mediation.client.RewardItemProxy;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzm;
import com.google.android.gms.ads.nonagon.ad.common.Ad;
import com.google.android.gms.ads.nonagon.ad.common.zzn;
import com.google.android.gms.ads.nonagon.ad.event.AdFailedToShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdLifecycleEmitter;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialShower;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.internal.ads.zzakg;
import com.google.android.gms.internal.ads.zzvi;

/**
 * Ad class used to show rewarded videos.
 */
public class RewardedVideoAd extends Ad {
    private final AdFailedToShowEventEmitter adFailedToShowEventEmitter;

    private final IRewardItem rewardItem;
    private final InterstitialAdShowEventEmitter interstitialAdShowEventEmitter;
    private final InterstitialShower shower;
    private final zzn adCloseChecker;
    private final Context context;
    private final zzakg transactionHandler;

    /**
     * Set by the first show that passes both checks and never cleared, so every later call fails
     * with code 1.
     */
    private boolean used = false;

    RewardedVideoAd(final Context context, final InterstitialShower shower,
            final InterstitialAdShowEventEmitter interstitialAdShowEventEmitter,
            final AdFailedToShowEventEmitter adFailedToShowEventEmitter,
            final AdLifecycleEmitter adLifecycleEmitter, final zzn adCloseChecker,
            final AdConfiguration adConfiguration,
            zzakg transactionHandler) {
        this.context = context;
        this.shower = shower;
        this.interstitialAdShowEventEmitter = interstitialAdShowEventEmitter;
        this.adFailedToShowEventEmitter = adFailedToShowEventEmitter;
        // adLifecycleEmitter is not declared in this class, so it is a field inherited from Ad.
        this.adLifecycleEmitter = adLifecycleEmitter;
        this.adCloseChecker = adCloseChecker;
        this.transactionHandler = transactionHandler;
        // The proxy is built once here, so getRewardItem returns the same wrapper on every call.
        this.rewardItem = new RewardItemProxy(adConfiguration.rewardItem);
    }

    /**
     * Shows the rewarded video ad.
     */
    public void show(final boolean shouldUseNetworkImages, @Nullable Activity appActivity) {
        // When zzy.zzqj().zzd(zzvi.zzckb) is true, zzm.zzah(context) decides whether the show is
        // refused as the app being out of the foreground; a refusal reports code 3 and leaves used
        // false, so a later call can still show the ad.
        if (zzy.zzqj().zzd(zzvi.zzckb).booleanValue()) {
            com.google.android.gms.ads.internal.zzn.zzku();
            if (zzm.zzah(context)) {
                zze.zzdi("Rewarded ad can not be shown when app is not in foreground.");
                this.adFailedToShowEventEmitter.onAdFailedToShow(3);
                if (zzy.zzqj().zzd(zzvi.zzckc).booleanValue()) {
                    // Only when the zzckc value is also true does a refused show pass the
                    // gwsQueryId of the inherited transaction field to transactionHandler.zzeh.
                    this.transactionHandler.zzeh(transaction.response.commonConfiguration.gwsQueryId);
                }
                return;
            }
        }
        // A repeat call reports code 1 and emits no show event.
        if (this.used) {
            zze.zzdi("The rewarded ad have been showed.");
            this.adFailedToShowEventEmitter.onAdFailedToShow(1);
            return;
        }
        // used is set before the show event and the shower call, so any call made after this point
        // is rejected even if showing does not finish.
        this.used = true;
        this.interstitialAdShowEventEmitter.onInterstitialAdShow();
        // Falls back to the ad's context if no activity is passed in.
        shower.show(shouldUseNetworkImages, appActivity != null ? appActivity : context);
    }

    /**
     * Gets whether the ad has already been shown (by a prior call to {@link #show}).
     */
    public boolean isUsed() {
        return used;
    }

    /**
     * Returns the rewarded video ad's reward item.
     */
    public IRewardItem getRewardItem() {
        return rewardItem;
    }

    public AdLifecycleEmitter adLifecycleEmitter() {
      return adLifecycleEmitter;
    }

    /**
     * Returns true if we think the ad has been closed.
     */
    public boolean isClosed() {
        return adCloseChecker.isClosed();
    }
}
