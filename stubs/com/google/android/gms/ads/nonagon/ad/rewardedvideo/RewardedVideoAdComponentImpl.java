// Stand-in for the ads service's generated rewarded ad component: the ad, its monitors and its mediation listener.
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import android.content.Context;
import com.google.android.gms.ads.nonagon.ad.common.AdModule;
import com.google.android.gms.ads.nonagon.ad.common.zzn;
import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.RewardedVideoAdEventEmitter;
import com.google.android.gms.ads.nonagon.ad.interstitial.FullScreenMonitors;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialOverlayEventRouter;
import com.google.android.gms.ads.nonagon.ad.webview.CreativeWebViewFactory;
import com.google.android.gms.ads.nonagon.render.RewardedThirdPartyMediationAdapterListener;
import com.google.android.gms.ads.nonagon.transaction.Targeting;

final class RewardedVideoAdComponentImpl extends RewardedVideoAdComponent {
    private final Context context;
    private final EventModule events;
    private final AdModule adModule;
    private final RewardedVideoAdModule module;
    private final Targeting targeting;
    private final InterstitialOverlayEventRouter router;
    private final zzn closeChecker = new zzn();
    private final CreativeWebViewFactory.Configurator configurator;
    private final RewardedThirdPartyMediationAdapterListener mediationListener;
    private RewardedVideoAd ad;

    RewardedVideoAdComponentImpl(RewardedVideoRequestComponentImpl request, AdModule adModule, RewardedVideoAdModule module) {
        this.context = request.request.context;
        this.events = request.events;
        this.adModule = adModule;
        this.module = module;
        this.targeting = request.request.targeting;
        this.router = new InterstitialOverlayEventRouter(events.adOverlayEmitter, events.interstitialLifecycleEmitter);
        this.configurator = FullScreenMonitors.attach(events, module, adModule.adConfiguration, context,
                request.environment, request.request.targeting, closeChecker, 7);
        this.mediationListener = new RewardedThirdPartyMediationAdapterListener(events.adClickEmitter,
                events.adImpressionEmitter, events.adListenerEmitter, events.adLoadedEventEmitter,
                events.adFailedToShowEventEmitter, events.appEventEmitter, events.thirdPartyVideoEventEmitter,
                events.adOverlayEmitter, events.rewardedVideoAdEventEmitter);
    }

    @Override
    public synchronized RewardedVideoAd getAd() {
        if (ad == null) {
            ad = new RewardedVideoAd(context, module.provideInterstitialShower(), events.interstitialAdShowEventEmitter,
                    events.adFailedToShowEventEmitter, events.adLifecycleEmitter, closeChecker, adModule.adConfiguration,
                    module.provideScionAdUnitExposureHandler(context, targeting));
            ad.setTransaction(adModule.transaction);
        }
        return ad;
    }

    @Override
    public InterstitialOverlayEventRouter overlayEventRouter() {
        return router;
    }

    @Override
    public CreativeWebViewFactory.Configurator creativeWebViewConfigurator() {
        return configurator;
    }

    @Override
    public RewardedVideoAdEventEmitter rewardedVideoAdEventEmitter() {
        return events.rewardedVideoAdEventEmitter;
    }

    @Override
    public AdOverlayEmitter adOverlayEmitter() {
        return events.adOverlayEmitter;
    }

    @Override
    public InterstitialAdShowEventEmitter interstitialAdShowEventEmitter() {
        return events.interstitialAdShowEventEmitter;
    }

    @Override
    public RewardedThirdPartyMediationAdapterListener rewardedThirdPartyMediationAdapterListener() {
        return mediationListener;
    }

    @Override
    public AdImpressionEmitter adImpressionEmitter() {
        return events.adImpressionEmitter;
    }
}
