/*
 * Reuses InterstitialAdModule for rewarded video by passing it an InterstitialShower and an
 * optional AdWebView.
 */
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialAdModule;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialShower;

public class RewardedVideoAdModule extends InterstitialAdModule {

    /**
     * For ads without a creative web view: the view passed on to InterstitialAdModule is null.
     */
    public RewardedVideoAdModule(InterstitialShower shower) {
        super(shower, null);
    }

    public RewardedVideoAdModule(InterstitialShower shower, @Nullable AdWebView view) {
        super(shower, view);
    }

}
