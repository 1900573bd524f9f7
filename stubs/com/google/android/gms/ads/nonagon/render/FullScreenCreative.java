// Stand-in for the ads service's full-screen (interstitial/rewarded) renderer: the creative web view, its loading and its showing.
package com.google.android.gms.ads.nonagon.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.util.future.FutureCallback;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.nonagon.ServiceEnvironment;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialShower;
import com.google.android.gms.ads.nonagon.ad.webview.CreativeWebViewFactory;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction;
import com.google.android.gms.ads.nonagon.transaction.Targeting;
import com.google.android.gms.internal.ads.zzdh;
import java.util.function.Supplier;

public final class FullScreenCreative {
    public final AdWebView webView;

    public FullScreenCreative(ServiceEnvironment environment, Targeting targeting)
            throws AdWebViewFactory.WebViewCannotBeObtainedException {
        AdSizeParcel size = targeting.adSize != null ? targeting.adSize
                : new AdSizeParcel("interstitial_mb", 0, 0, true, false, false);
        webView = new CreativeWebViewFactory(new AdWebViewFactory(), environment.context, targeting, new zzdh(),
                environment.versionInfo, environment.dependencyProvider, AdMobClearcutLogger.createNewNullLogger(),
                environment.adRefreshEventEmitter).newCreativeWebView(size);
    }

    /** The ad server's answer's first ad that has HTML to render. */
    public static AdConfiguration renderable(ServerTransaction transaction) {
        return transaction.response.adConfigurations.stream()
                .filter(config -> config.inlineAd != null).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No renderable ad in the response."));
    }

    /**
     * Configures the web view for the ad and loads the ad's HTML; once it has loaded, the ad is loaded and
     * [future] gets [ad], else the load fails.
     */
    public <T> void load(CreativeWebViewFactory.Configurator configurator, AdConfiguration adConfiguration, EventModule events,
            Supplier<T> ad, SettableFuture<T> future) {
        configurator.configure(webView, false);
        zzf.zza(configurator.loadHtml(webView, adConfiguration.inlineAd.html, adConfiguration.inlineAd.baseUrl), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                events.adLoadedEventEmitter.onAdLoaded();
                future.set(ad.get());
            }

            @Override
            public void onFailure(Throwable t) {
                fail(events, future, t);
            }
        }, zzy.zzdpl);
    }

    /** The ad could not be had: the failed load is told and [future] fails. */
    public static void fail(EventModule events, SettableFuture<?> future, Throwable t) {
        events.adFailedToLoadEventEmitter.onAdFailedToLoad(0);
        future.setException(t);
    }

    /** Shows the creative in the AdActivity's overlay: the activity is started with the overlay's info. */
    public InterstitialShower shower(AdConfiguration adConfiguration, EventModule events, Supplier<AdOverlayListener> router,
            ServiceEnvironment environment) {
        return (immersiveMode, context) -> {
            AdOverlayInfoParcel info = new AdOverlayInfoParcel();
            info.zzdea = 1;
            info.zzcxa = webView;
            info.zzddx = router.get();
            info.zzcdn = events.adClickEmitter::onAdClicked;
            info.zzcuu = events.appEventEmitter::onAppEvent;
            info.zzcut = events.adMetadataEmitter;
            info.zzddz = events.adListenerEmitter::onAdLeftApplication;
            info.orientation = adConfiguration.interstitialOrientation;
            info.versionInfo = environment.versionInfo;
            info.zzdec = new AdOverlayInfoParcel.Options();
            info.zzdec.zzbtf = immersiveMode;
            info.zzdec.isCustomCloseDisallowed = adConfiguration.isCustomCloseBlocked;
            info.zzdec.isClosableAreaDisabled = adConfiguration.isClosableAreaDisabled;
            Intent intent = new Intent(context, AdActivity.class);
            AdOverlayInfoParcel.zza(intent, info);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        };
    }
}
