// Stand-in for the ads service's generated interstitial ad component: the ad, its web view configurator and its monitors.
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;
import com.google.android.gms.ads.internal.AutoClickBlocker;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.gmsg.RewardGmsgHandler;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport;
import com.google.android.gms.ads.internal.scionintegration.ScionApiAdapter;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.nonagon.ad.activeview.ActiveViewListener;
import com.google.android.gms.ads.nonagon.ad.common.AdModule;
import com.google.android.gms.ads.nonagon.ad.common.zzn;
import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowEventEmitter;
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.OnRewardedVideoAdEventMonitor;
import com.google.android.gms.ads.nonagon.ad.webview.CreativeWebViewFactory;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.Targeting;
import com.google.android.gms.internal.ads.zzdh;
import java.util.Collections;

final class InterstitialAdComponentImpl extends InterstitialAdComponent {
    private final Context context;
    private final EventModule events;
    private final AdModule adModule;
    private final InterstitialAdModule module;
    private final Targeting targeting;
    private final InterstitialOverlayEventRouter router;
    private final zzn closeChecker = new zzn();
    private final CreativeWebViewFactory.Configurator configurator;
    private InterstitialAd ad;

    InterstitialAdComponentImpl(InterstitialRequestComponentImpl request, AdModule adModule, InterstitialAdModule module) {
        this.context = request.request.context;
        this.events = request.events;
        this.adModule = adModule;
        this.module = module;
        this.targeting = request.request.targeting;
        this.router = new InterstitialOverlayEventRouter(events.adOverlayEmitter, events.interstitialLifecycleEmitter);
        this.configurator = FullScreenMonitors.attach(events, module, adModule.adConfiguration, context,
                request.environment, targeting, closeChecker, 3);
    }

    @Override
    public synchronized InterstitialAd getAd() {
        if (ad == null) {
            ad = new InterstitialAd(context, events.adLifecycleEmitter, events.interstitialAdShowEventEmitter,
                    module.provideInterstitialShower(), closeChecker,
                    module.provideScionAdUnitExposureHandler(context, targeting));
            ad.setTransaction(adModule.transaction);
        }
        return ad;
    }

    @Override
    public InterstitialAdShowEventEmitter interstitialAdShowEventEmitter() {
        return events.interstitialAdShowEventEmitter;
    }

    @Override
    public CreativeWebViewFactory.Configurator creativeWebViewConfigurator() {
        return configurator;
    }

    @Override
    public AdOverlayEmitter adOverlayEmitter() {
        return events.adOverlayEmitter;
    }

    @Override
    public AdImpressionEmitter adImpressionEmitter() {
        return events.adImpressionEmitter;
    }

    @Override
    public InterstitialOverlayEventRouter overlayEventRouter() {
        return router;
    }
}
