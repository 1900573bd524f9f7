/*
 * Declares the abstract accessors that a dependency-injection component must implement to hand out
 * one interstitial's objects: the ad itself, its show-event and overlay emitters, the creative web
 * view configurator, the impression emitter and the overlay event router.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.webview.CreativeWebViewFactory;

/**
 * Component of an interstitial ad, as part of the dependency injection process to connect the various modules together.
 */
public abstract class InterstitialAdComponent extends com.google.android.gms.ads.nonagon.ad.common.zza {

    public abstract InterstitialAd                       getAd();

    public abstract InterstitialAdShowEventEmitter       interstitialAdShowEventEmitter();

    public abstract CreativeWebViewFactory.Configurator  creativeWebViewConfigurator();

    public abstract AdOverlayEmitter                     adOverlayEmitter();

    /**
     * Redeclared from the parent type, so this component must supply it too.
     */
    @Override
    public abstract AdImpressionEmitter                  adImpressionEmitter();

    public abstract InterstitialOverlayEventRouter       overlayEventRouter();
}
