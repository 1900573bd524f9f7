// Stand-in for the ads service's event module: the emitters of one ad request.
package com.google.android.gms.ads.nonagon.ad.event;

public class EventModule {
    public final AdClickEmitter adClickEmitter = new AdClickEmitter();
    public final AdImpressionEmitter adImpressionEmitter = new AdImpressionEmitter();
    public final AdListenerEmitter adListenerEmitter = new AdListenerEmitter();
    public final AdLoadedEventEmitter adLoadedEventEmitter = new AdLoadedEventEmitter();
    public final AdFailedToLoadEventEmitter adFailedToLoadEventEmitter = new AdFailedToLoadEventEmitter();
    public final AdFailedToShowEventEmitter adFailedToShowEventEmitter = new AdFailedToShowEventEmitter();
    public final AdLifecycleEmitter adLifecycleEmitter = new AdLifecycleEmitter();
    public final AdMetadataEmitter adMetadataEmitter = new AdMetadataEmitter();
    public final AdOverlayEmitter adOverlayEmitter = new AdOverlayEmitter();
    public final AdUnloadEmitter adUnloadEmitter = new AdUnloadEmitter();
    public final AppEventEmitter appEventEmitter = new AppEventEmitter();
    public final InterstitialAdShowEventEmitter interstitialAdShowEventEmitter = new InterstitialAdShowEventEmitter();
    public final InterstitialLifecycleEmitter interstitialLifecycleEmitter = new InterstitialLifecycleEmitter();
    public final RewardedVideoAdEventEmitter rewardedVideoAdEventEmitter = new RewardedVideoAdEventEmitter();
    public final ThirdPartyVideoEventEmitter thirdPartyVideoEventEmitter = new ThirdPartyVideoEventEmitter();
    public final MeasurementEventEmitter measurementEventEmitter = new MeasurementEventEmitter();

    public EventModule() {
        adOverlayEmitter.addListener(adListenerEmitter, Runnable::run);
    }

    public static final class zza {
        public EventModule zzzc() {
            return new EventModule();
        }
    }
}
