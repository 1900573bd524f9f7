/*
 * Supplies the objects and listener registrations an interstitial's dependency graph needs, built
 * from an InterstitialShower and an optional AdWebView passed at construction. Most listeners are
 * wrapped in ListenerPair objects paired with zzy.zzdpm. The Scion exposure monitor, when
 * registered as an AdEventListener, and the unload handler use the Executor they are given
 * instead. Some monitors are registered under more than one listener type, so a single instance
 * receives several kinds of events. Every member that touches the web view tolerates its absence
 * by returning null or doing nothing.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.gmsg.RewardGmsgHandler;
import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.scionintegration.ScionAdUnitExposureHandler;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.nonagon.ad.event.AdEventListener;
import com.google.android.gms.ads.nonagon.ad.event.AdLoadedListener;
import com.google.android.gms.ads.nonagon.ad.event.AdUnloadListener;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowListener;
import com.google.android.gms.ads.nonagon.ad.event.ListenerPair;
import com.google.android.gms.ads.nonagon.ad.event.zzbu;
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.OnRewardedVideoAdEventMonitor;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.Targeting;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Provides the bindings for the interstitial ad loading flow.
 */
public class InterstitialAdModule {

    private final InterstitialShower shower;
    @Nullable
    private final AdWebView          webView;

    public InterstitialAdModule(InterstitialShower shower) {
        // Delegates with a null web view, so the web-view-dependent providers below return null or
        // do nothing.
        this(shower, null);
    }

    public InterstitialAdModule(InterstitialShower shower, @Nullable AdWebView webView) {
        this.shower = shower;
        this.webView = webView;
    }

    public InterstitialShower provideInterstitialShower() {
        return shower;
    }

    /**
     * @return the web view, or null if none was given.
     */
    @Nullable
    public AdWebView provideWebView() {
        return webView;
    }

    public ScionAdUnitExposureHandler provideScionAdUnitExposureHandler(Context context, Targeting targeting) {
        return new ScionAdUnitExposureHandler(context, targeting.adUnit);
    }

    @Nullable
    public View provideAdWebView() {
        // Without a web view there is nothing to unwrap, so callers of this provider must handle a
        // null View.
        if (webView == null) {
            return null;
        }
        return webView.getWebView();
    }

    public Set<ListenerPair<AdEventListener>> provideImpressionMonitor(OnAdOpenedImpressionMonitor onAdOpenedImpressionMonitor) {
        // Returned as an immutable one-element set rather than a bare pair, unlike the instance
        // providers further down.
        return Collections.singleton(ListenerPair.of(onAdOpenedImpressionMonitor, zzy.zzdpm));
    }

    public static Set<ListenerPair<zzbu>> provideTearDownMonitor(OnHideTearDownMonitor onHideTearDownMonitor) {
        return Collections.singleton(ListenerPair.of(onHideTearDownMonitor, zzy.zzdpm));
    }

    public ListenerPair<AdEventListener> provideScionAdUnitExposureMonitor(
            ScionInterstitialAdUnitExposureMonitor scionInterstitialAdUnitExposureMonitor,
            Executor executor) {
        // Unlike the other pairs, this one runs on the injected Executor rather than zzy.zzdpm.
        return new ListenerPair<>(scionInterstitialAdUnitExposureMonitor, executor);
    }

    public ListenerPair<InterstitialAdShowListener>  provideScionAdUnitExposureMonitorAsInterstitialAdShowListener(
            ScionInterstitialAdUnitExposureMonitor scionInterstitialAdUnitExposureMonitor) {
        // The same monitor instance is also registered as a show listener, so it sees both ad
        // events and show events.
        return new ListenerPair<>(scionInterstitialAdUnitExposureMonitor, zzy.zzdpm);
    }

    /**
     * OmidInterstitialMonitor is registered twice. As a load listener, its onAdLoaded starts the
     * OMID session. As an overlay listener, it drops the session on close and dispatches the
     * impression event on open.
     */
    public ListenerPair<AdLoadedListener> provideOmidInterstitialMonitorAsAdLoadedListener(
            OmidInterstitialMonitor omidInterstitialMonitor) {
        return new ListenerPair<>(omidInterstitialMonitor, zzy.zzdpm);
    }

    public ListenerPair<AdOverlayListener> provideOmidInterstitialMonitorAsAdOverlayListener(
            OmidInterstitialMonitor omidInterstitialMonitor) {
        return new ListenerPair<>(omidInterstitialMonitor, zzy.zzdpm);
    }

    public ListenerPair<RewardGmsgHandler.OnRewardedVideoAdEventListener> provideOnRewardedVideoEventMonitor(
            OnRewardedVideoAdEventMonitor onRewardedVideoAdEventMonitor) {
        return new ListenerPair<>(onRewardedVideoAdEventMonitor, zzy.zzdpm);
    }

    public ListenerPair<AdLoadedListener> provideDebugSignalLogger(Context context,
                                                                   VersionInfoParcel versionInfo,
                                                                   AdConfiguration adConfiguration,
                                                                   Targeting targeting) {
        return new ListenerPair<>(new zza(context, versionInfo, adConfiguration, targeting), zzy.zzdpm);
    }

    public ListenerPair<AdUnloadListener> provideUnloadHandler(Executor executor) {
        // On unload, closes the web view's overlay only if both the web view and an overlay exist;
        // otherwise the handler does nothing. It runs on the injected executor.
        return new ListenerPair<AdUnloadListener>(() -> {
            if (webView != null && webView.getAdOverlay() != null) {
                webView.getAdOverlay().close();
            }
        }, executor);
    }
}
