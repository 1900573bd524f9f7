/*
 * Declares, as abstract accessors, what a concrete subclass must supply for one rewarded video ad:
 * the RewardedVideoAd, its overlay event router, the creative web view configurator, the rewarded
 * video and interstitial show emitters, the overlay emitter and the third-party mediation adapter
 * listener, on top of what zza declares.
 */
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import com.google.android.gms.ads.nonagon.ad.common.zza;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.RewardedVideoAdEventEmitter;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialOverlayEventRouter;
import com.google.android.gms.ads.nonagon.ad.webview.CreativeWebViewFactory;
import com.google.android.gms.ads.nonagon.render.RewardedThirdPartyMediationAdapterListener;

public abstract class RewardedVideoAdComponent extends zza {
  public abstract RewardedVideoAd getAd();

  public abstract InterstitialOverlayEventRouter overlayEventRouter();

  public abstract CreativeWebViewFactory.Configurator creativeWebViewConfigurator();

  public abstract RewardedVideoAdEventEmitter rewardedVideoAdEventEmitter();

  public abstract AdOverlayEmitter adOverlayEmitter();

  public abstract InterstitialAdShowEventEmitter interstitialAdShowEventEmitter();

  public abstract RewardedThirdPartyMediationAdapterListener rewardedThirdPartyMediationAdapterListener();
}
