// Stand-in for the ads service's generated rewarded request component: renders the ad server's answer into a RewardedVideoAd.
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.nonagon.ServiceEnvironment;
import com.google.android.gms.ads.nonagon.ad.common.AdModule;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.AdFailedToLoadEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdMetadataEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialShower;
import com.google.android.gms.ads.nonagon.render.FullScreenCreative;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction;

public final class RewardedVideoRequestComponentImpl extends RewardedVideoRequestComponent {
    final ServiceEnvironment environment;
    final RequestEnvironmentModule request;
    final EventModule events;
    private final SettableFuture<RewardedVideoAd> ad = SettableFuture.create();
    private RewardedVideoAdComponent adComponent;

    RewardedVideoRequestComponentImpl(ServiceEnvironment environment, RequestEnvironmentModule request, EventModule events) {
        this.environment = environment;
        this.request = request;
        this.events = events;
    }

    public static Builder builder(ServiceEnvironment environment) {
        return new Builder() {
            private RequestEnvironmentModule request;
            private EventModule events;

            @Override
            public Builder eventModule(EventModule module) {
                this.events = module;
                return this;
            }

            @Override
            public Builder requestEnvironmentModule(RequestEnvironmentModule module) {
                this.request = module;
                return this;
            }

            @Override
            public RewardedVideoRequestComponent build() {
                return new RewardedVideoRequestComponentImpl(environment, request, events);
            }
        };
    }

    @Override
    public ListenableFuture<RewardedVideoAd> ad() {
        return ad;
    }

    @Override
    public RewardedVideoAdComponent rewardedVideoAdComponent(AdModule adModule, RewardedVideoAdModule module) {
        return new RewardedVideoAdComponentImpl(this, adModule, module);
    }

    @Override
    public AdFailedToLoadEventEmitter adFailedToLoadEventEmitter() {
        return events.adFailedToLoadEventEmitter;
    }

    @Override
    public AdMetadataEmitter adMetadataEmitter() {
        return events.adMetadataEmitter;
    }

    /** The component of the ad being shown (null before the ad server answered). */
    public RewardedVideoAdComponent currentAdComponent() {
        return adComponent;
    }

    /** The ad server's answer: renders its first ad with HTML; the ad is ready once the creative has loaded. */
    public void onServerResponse(ServerTransaction transaction) {
        try {
            AdConfiguration configuration = FullScreenCreative.renderable(transaction);
            FullScreenCreative creative = new FullScreenCreative(environment, request.targeting);
            InterstitialShower shower = creative.shower(configuration, events, () -> adComponent.overlayEventRouter(), environment);
            adComponent = rewardedVideoAdComponent(new AdModule(transaction, configuration),
                    new RewardedVideoAdModule(shower, creative.webView));
            creative.load(adComponent.creativeWebViewConfigurator(), configuration, events, () -> adComponent.getAd(), ad);
        } catch (Exception e) {
            FullScreenCreative.fail(events, ad, e);
        }
    }
}
