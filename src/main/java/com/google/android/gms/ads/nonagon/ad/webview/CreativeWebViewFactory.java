/*
 * Creates the web views that show ad creatives and prepares them for use. newCreativeWebView asks
 * AdWebViewFactory for a view sized and formatted from an AdSizeParcel, passing the shared
 * viewability, version, dependency and logging objects plus a zza built on this factory.
 * Configurator wires a given view into click, overlay, app-event, measurement, active view and
 * lifecycle handling. loadHtml starts loading markup and returns a future tied to the view's
 * loading listener.
 */
package com.google.android.gms.ads.nonagon.ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.AutoClickBlocker;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.internal.webview.WebViewSize;
import com.google.android.gms.ads.nonagon.ad.activeview.ActiveViewListener;
import com.google.android.gms.ads.nonagon.ad.event.AdClickEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdLifecycleEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdListenerEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdMetadataEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdOverlayEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdRefreshEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdUnloadEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AppEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.MeasurementEventEmitter;
import com.google.android.gms.ads.nonagon.transaction.Targeting;
import com.google.android.gms.internal.ads.zzdc;
import com.google.android.gms.internal.ads.zzdh;
import com.google.android.gms.internal.ads.zzvi;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * Factory for creating the creative web view of an ad.
 */
public class CreativeWebViewFactory {
    private final AdWebViewFactory adWebViewFactory;
    private final Context context;
    private final Targeting targeting;
    private final zzdh viewabilityProvider;
    private final VersionInfoParcel versionInfo;
    private final AdManagerDependencyProvider dependencyProvider;
    private final AdMobClearcutLogger clearcutLogger;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read it;
     * newCreativeWebView passes this factory to zza.
     */
    final AdRefreshEventEmitter adRefreshEventEmitter;

    public CreativeWebViewFactory(final AdWebViewFactory adWebViewFactory, final Context context,
            final Targeting targeting, final zzdh viewabilityProvider,
            final VersionInfoParcel versionInfo, final AdManagerDependencyProvider adManagerDependencyProvider,
            final AdMobClearcutLogger adMobClearcutLogger, final AdRefreshEventEmitter adRefreshEventEmitter) {
        this.adWebViewFactory = adWebViewFactory;
        this.context = context;
        this.targeting = targeting;
        this.viewabilityProvider = viewabilityProvider;
        this.versionInfo = versionInfo;
        this.dependencyProvider = adManagerDependencyProvider;
        this.clearcutLogger = adMobClearcutLogger;
        this.adRefreshEventEmitter = adRefreshEventEmitter;
    }

    public AdWebView newCreativeWebView(final AdSizeParcel adSize)
            throws AdWebViewFactory.WebViewCannotBeObtainedException {
        // Size comes from WebViewSize.fromAdSize and the format string from the same AdSizeParcel;
        // a failure to obtain a view reaches the caller as WebViewCannotBeObtainedException and is
        // not caught here.
        return this.adWebViewFactory.newAdWebView(context, WebViewSize.fromAdSize(adSize), adSize.formatString, false,
                false, viewabilityProvider, versionInfo, null, new com.google.android.gms.ads.nonagon.ad.webview.zza(
                        this), dependencyProvider, clearcutLogger);
    }

    /**
     * Configures a creative web view and loads html into it.
     */
    public static class Configurator {
        private final AdClickEmitter adClickEmitter;
        /**
         * Package-private, so other classes in this package can reach it as well as configure's
         * left-application callback.
         */
        final AdListenerEmitter adListenerEmitter;
        private final AdLifecycleEmitter adLifecycleEmitter;
        private final AdMetadataEmitter adMetadataEmitter;
        private final AdOverlayEmitter adOverlayEmitter;
        private final ActiveViewListener activeViewListener;
        private final AppEventEmitter appEventEmitter;
        private final AutoClickBlocker autoClickBlocker;
        private final Executor executor;
        private final zzdh viewabilityProvider;
        final AdUnloadEmitter adUnloadEmitter;
        private final SafeBrowsingReport safeBrowsingReport;
        private final MeasurementEventEmitter measurementEventEmitter;

        public Configurator(final AdClickEmitter adClickEmitter, final AdListenerEmitter adListenerEmitter,
                final AdMetadataEmitter adMetadataEmitter, final AdOverlayEmitter adOverlayEmitter,
                final AppEventEmitter appEventEmitter, final Executor executor,
                final MeasurementEventEmitter measurementEventEmitter,
                final ActiveViewListener activeViewListener, final AutoClickBlocker autoClickBlocker,
                final AdLifecycleEmitter adLifecycleEmitter,
                @Nullable final SafeBrowsingReport safeBrowsingReport,
                final zzdh viewabilityProvider, final AdUnloadEmitter adUnloadEmitter) {
            this.adClickEmitter = adClickEmitter;
            this.adListenerEmitter = adListenerEmitter;
            this.adMetadataEmitter = adMetadataEmitter;
            this.adOverlayEmitter = adOverlayEmitter;
            this.appEventEmitter = appEventEmitter;
            this.executor = executor;
            this.measurementEventEmitter = measurementEventEmitter;
            this.activeViewListener = activeViewListener;
            this.autoClickBlocker = autoClickBlocker;
            this.adLifecycleEmitter = adLifecycleEmitter;
            // May be null, which is why both view listeners test it before marking a touch or
            // click.
            this.safeBrowsingReport = safeBrowsingReport;
            this.viewabilityProvider = viewabilityProvider;
            this.adUnloadEmitter = adUnloadEmitter;
        }

        /**
         * Each call registers new listeners on the view and on adLifecycleEmitter, so calling it
         * twice for one view adds a second destroy listener.
         */
        public void configure(final AdWebView webView, final boolean isAdNetwork) {
            // The client gets click, app-event and left-application callbacks as lambdas
            // forwarding to the matching emitters, the metadata and overlay emitters directly,
            // isAdNetwork unchanged, the click blocker, a zzk built on this configurator and the
            // nullable safe browsing report.
            webView.getAdWebViewClient().configure(
                    () -> this.adClickEmitter.onAdClicked(),
                    this.adMetadataEmitter,
                    this.adOverlayEmitter,
                    (appEventName, appEventData) -> this.appEventEmitter.onAppEvent(appEventName, appEventData),
                    () -> this.adListenerEmitter.onAdLeftApplication(),
                    isAdNetwork,
                    null,
                    this.autoClickBlocker,
                    new zzk(this),
                    this.safeBrowsingReport);
            // Returning false leaves the touch unconsumed, so the view still handles it normally
            // after the click blocker and safe browsing report record it.
            webView.setOnTouchListener((view, motionEvent) -> {
                this.autoClickBlocker.recordClick();
                if (safeBrowsingReport != null) {
                    this.safeBrowsingReport.markTouchOrClick();
                }
                return false;
            });
            // Clicks are recorded the same way as touches, so either kind of input counts for
            // autoClickBlocker.
            webView.setOnClickListener(view -> {
                this.autoClickBlocker.recordClick();
                if (safeBrowsingReport != null) {
                    this.safeBrowsingReport.markTouchOrClick();
                }
            });
            // Only when zzy.zzqj().zzd(zzvi.zzcms) is true and viewabilityProvider.zzbw() returns
            // a tracker is the underlying View passed to its zzb; a null tracker is skipped.
            if (zzy.zzqj().zzd(zzvi.zzcms).booleanValue()) {
                zzdc tracker = this.viewabilityProvider.zzbw();
                if (tracker != null) {
                    tracker.zzb(webView.getView());
                }
            }
            // measurementEventEmitter gets the web view itself and a zzg wrapping it, both on the
            // shared executor, and is then attached to the underlying View.
            this.measurementEventEmitter.zza(webView, this.executor);
            this.measurementEventEmitter.zza(new zzg(webView), this.executor);
            this.measurementEventEmitter.attachTo(webView.getView());
            // Each /trackActiveViewUnit gmsg from the creative registers a new active view engine
            // for this web view; the gmsg's arguments are ignored.
            webView.registerGmsgHandler("/trackActiveViewUnit", (aoWebView, gmsgMap) -> {
                this.activeViewListener.registerNewEngine(webView);
            });
            this.activeViewListener.setTrackingObject(webView);
            // The view is destroyed on the executor when adLifecycleEmitter notifies its
            // listeners, tying the web view's lifetime to the ad's lifecycle events.
            this.adLifecycleEmitter.addListener(() -> webView.destroy(), this.executor);
        }

        /**
         * Returns at once with a future this method never completes itself; the future is handed
         * to zzj, which becomes the client's loading listener.
         */
        public ListenableFuture<?> loadHtml(final AdWebView webView, final String html, final String baseUrl) {
            SettableFuture future = SettableFuture.create();
            // The listener is set before loading starts, so the load's outcome can reach the
            // future.
            webView.getAdWebViewClient().setAdWebViewLoadingListener(new zzj(future));

            webView.loadHtmlWithMraidEnv(html, baseUrl, null);
            return future;
        }
    }
}
