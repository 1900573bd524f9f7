/*
 * Declares the request-scoped component. It yields the interstitial as a future, the emitter for
 * load failures, and a child InterstitialAdComponent built from an AdModule and an
 * InterstitialAdModule. Its Builder takes the request environment, custom rendering and event
 * modules before build.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.common.AdModule;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.AdFailedToLoadEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.render.customrendered.CustomRenderingRequestModule;

/**
 * Component emitting InterstitialAd
 */
public abstract class InterstitialRequestComponent {

    public abstract ListenableFuture<InterstitialAd> ad();
    public abstract AdFailedToLoadEventEmitter adFailedToLoadEventEmitter();
    /**
     * Each call takes the modules for one loaded ad, so the shower and optional web view come from
     * the InterstitialAdModule passed here.
     */
    public abstract InterstitialAdComponent interstitialAdComponent(AdModule            adModule,
                                                                    InterstitialAdModule interstitialAdModule);

    public interface Builder {
        Builder requestEnvironmentModule(RequestEnvironmentModule requestEnvironmentModule);
        Builder customRenderingModule(CustomRenderingRequestModule customRenderingModule);
        Builder eventModule(EventModule eventModule);
        InterstitialRequestComponent build();
    }
}
