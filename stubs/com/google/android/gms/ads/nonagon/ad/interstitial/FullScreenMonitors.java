// Stand-in for the ads service's full-screen ad wiring: attaches the interstitial monitors and builds the web view configurator.
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;
import com.google.android.gms.ads.internal.AutoClickBlocker;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.gmsg.RewardGmsgHandler;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport;
import com.google.android.gms.ads.internal.scionintegration.ScionApiAdapter;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.nonagon.ServiceEnvironment;
import com.google.android.gms.ads.nonagon.ad.activeview.ActiveViewListener;
import com.google.android.gms.ads.nonagon.ad.common.zzn;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.event.ListenerEmitter;
import com.google.android.gms.ads.nonagon.ad.event.ListenerPair;
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.OnRewardedVideoAdEventMonitor;
import com.google.android.gms.ads.nonagon.ad.webview.CreativeWebViewFactory;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.Targeting;
import com.google.android.gms.internal.ads.zzdh;
import java.util.Collections;

public final class FullScreenMonitors {
    public static CreativeWebViewFactory.Configurator attach(EventModule events, InterstitialAdModule module,
            AdConfiguration config, Context context, ServiceEnvironment environment, Targeting targeting, zzn closeChecker,
            int adType) {
        events.adOverlayEmitter.addListener(closeChecker, zzy.zzdpm);
        events.adListenerEmitter.addListeners(module.provideImpressionMonitor(new OnAdOpenedImpressionMonitor(events.adImpressionEmitter, config)));
        events.interstitialLifecycleEmitter.addListeners(InterstitialAdModule.provideTearDownMonitor(new OnHideTearDownMonitor(events.adLifecycleEmitter)));
        OmidInterstitialMonitor omid = new OmidInterstitialMonitor(context, module.provideWebView(), config,
                environment.versionInfo, adType);
        addPair(events.adLoadedEventEmitter, module.provideOmidInterstitialMonitorAsAdLoadedListener(omid));
        addPair(events.adOverlayEmitter, module.provideOmidInterstitialMonitorAsAdOverlayListener(omid));
        addPair(events.adLoadedEventEmitter, module.provideDebugSignalLogger(context, environment.versionInfo, config, targeting));
        addPair(events.adUnloadEmitter, module.provideUnloadHandler(environment.executor));
        addPair(events.rewardedVideoAdEventEmitter,
                module.provideOnRewardedVideoEventMonitor(new OnRewardedVideoAdEventMonitor(events.adListenerEmitter, config)));
        ScionInterstitialAdUnitExposureMonitor exposure = new ScionInterstitialAdUnitExposureMonitor(new ScionApiAdapter(),
                context, targeting.adUnit);
        addPair(events.adListenerEmitter, module.provideScionAdUnitExposureMonitor(exposure, environment.executor));
        addPair(events.interstitialAdShowEventEmitter, module.provideScionAdUnitExposureMonitorAsInterstitialAdShowListener(exposure));
        SafeBrowsingReport report = config.safeBrowsingConfigParcel == null ? null : new SafeBrowsingReport(config.safeBrowsingConfigParcel);
        CreativeWebViewFactory.Configurator configurator = new CreativeWebViewFactory.Configurator(events.adClickEmitter, events.adListenerEmitter,
                events.adMetadataEmitter, events.adOverlayEmitter, events.appEventEmitter, environment.executor,
                events.measurementEventEmitter, new ActiveViewListener(), new AutoClickBlocker(context, report, null),
                events.adLifecycleEmitter, report, new zzdh(), events.adUnloadEmitter);
        if (module.provideWebView() != null) {
            module.provideWebView().registerGmsgHandler(GmsgHandler.REWARD_GMSG, new RewardGmsgHandler(events.rewardedVideoAdEventEmitter));
        }
        return configurator;
    }

    private static <L> void addPair(ListenerEmitter<L> emitter, ListenerPair<L> pair) {
        emitter.addListeners(Collections.singleton(pair));
    }
}
