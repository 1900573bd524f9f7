// Stand-in for the ads service's generated interstitial request component: renders the ad server's answer into an InterstitialAd.
package com.google.android.gms.ads.nonagon.ad.interstitial;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.nonagon.ServiceEnvironment;
import com.google.android.gms.ads.nonagon.ad.common.AdModule;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.AdFailedToLoadEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.render.FullScreenCreative;
import com.google.android.gms.ads.nonagon.render.customrendered.CustomRenderingRequestModule;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction;

public final class InterstitialRequestComponentImpl extends InterstitialRequestComponent {
    final ServiceEnvironment environment;
    final RequestEnvironmentModule request;
    final EventModule events;
    private final SettableFuture<InterstitialAd> ad = SettableFuture.create();
    private InterstitialAdComponent adComponent;

    InterstitialRequestComponentImpl(ServiceEnvironment environment, RequestEnvironmentModule request, EventModule events) {
        this.environment = environment;
        this.request = request;
        this.events = events;
    }

    public static Builder builder(ServiceEnvironment environment) {
        return new Builder() {
            private RequestEnvironmentModule request;
            private EventModule events;

            @Override
            public Builder requestEnvironmentModule(RequestEnvironmentModule module) {
                this.request = module;
                return this;
            }

            @Override
            public Builder customRenderingModule(CustomRenderingRequestModule module) {
                return this;
            }

            @Override
            public Builder eventModule(EventModule module) {
                this.events = module;
                return this;
            }

            @Override
            public InterstitialRequestComponent build() {
                return new InterstitialRequestComponentImpl(environment, request, events);
            }
        };
    }

    @Override
    public ListenableFuture<InterstitialAd> ad() {
        return ad;
    }

    @Override
    public AdFailedToLoadEventEmitter adFailedToLoadEventEmitter() {
        return events.adFailedToLoadEventEmitter;
    }

    @Override
    public InterstitialAdComponent interstitialAdComponent(AdModule adModule, InterstitialAdModule interstitialAdModule) {
        return new InterstitialAdComponentImpl(this, adModule, interstitialAdModule);
    }

    /** The ad server's answer: renders its first ad with HTML; the ad is ready once the creative has loaded. */
    public void onServerResponse(ServerTransaction transaction) {
        try {
            AdConfiguration configuration = FullScreenCreative.renderable(transaction);
            FullScreenCreative creative = new FullScreenCreative(environment, request.targeting);
            InterstitialShower shower = creative.shower(configuration, events, () -> adComponent.overlayEventRouter(), environment);
            adComponent = interstitialAdComponent(new AdModule(transaction, configuration),
                    new InterstitialAdModule(shower, creative.webView));
            creative.load(adComponent.creativeWebViewConfigurator(), configuration, events, () -> adComponent.getAd(), ad);
        } catch (Exception e) {
            FullScreenCreative.fail(events, ad, e);
        }
    }
}
