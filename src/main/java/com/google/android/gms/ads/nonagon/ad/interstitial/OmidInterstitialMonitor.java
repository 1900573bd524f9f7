/*
 * Creates and registers an OMID web session for a loaded interstitial, and reports the SDK
 * impression when its overlay opens. onAdLoaded creates the session only when all of these hold:
 * the ad type is one of the listed ones, OMID is enabled in the configuration, a web view is
 * present and a context check passes. The session is stored in omidSession. onAdOverlayOpened uses
 * that field as its gate and onAdOverlayClosed clears it, so no impression is dispatched after a
 * close.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.ads.nonagon.ad.event.AdLoadedListener;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Monitor responsible for initializing an OMID web session
 */
public class OmidInterstitialMonitor implements AdOverlayListener, AdLoadedListener {
    private final AdConfiguration adConfiguration;

    @Nullable
    private final AdWebView webView;
    private final Context context;
    private final VersionInfoParcel versionInfo;
    private final int adType;

    @Nullable
    @VisibleForTesting
    private IObjectWrapper omidSession;

    public OmidInterstitialMonitor(Context context,
                                   @Nullable AdWebView webView,
                                   AdConfiguration adConfiguration,
                                   VersionInfoParcel versionInfo,
                                   int adType) {
        this.context = context;
        this.webView = webView;
        this.adConfiguration = adConfiguration;
        this.versionInfo = versionInfo;
        this.adType = adType;
    }

    /**
     * Starts the OMID webview session on ad load for ad types 7 and 3.
     */
    @Override
    public void onAdLoaded() {
        if ((this.adType == 7 || this.adType == 3)
                && this.adConfiguration.isOmidEnabled && this.webView != null
                && zzn.zzlj().zzi(context)) {
            int buddyApkVersion = this.versionInfo.buddyApkVersion;
            int clientJarVersion = this.versionInfo.clientJarVersion;
            // The partner version joins the two version numbers with a dot; for example, buddy 12
            // and client jar 3 give "12.3".
            String omidPartnerVersion = buddyApkVersion + "."
                    + clientJarVersion;
            String mediaType = null;

            // A missing media_type key yields the default -1, which also selects "javascript";
            // only an explicit 0 leaves mediaType null.
            if (this.adConfiguration.omidSettings.optInt("media_type", -1) != 0) {
                mediaType = "javascript";
            }
            this.omidSession = zzn.zzlj().zza(omidPartnerVersion,
                    this.webView.getWebView(), "", "javascript", mediaType);

            // When a session was created but the view is null, omidSession stays set even though
            // it was never attached, so onAdOverlayOpened still dispatches.
            if (this.omidSession == null || this.webView.getView() == null) {
                // No OMID session could be created or the view is missing.
                return;
            }

            // The session is attached to the view and handed to the web view before zzl is called
            // on it.
            zzn.zzlj().zza(this.omidSession, this.webView.getView());
            this.webView.setOmidSession(this.omidSession);

            zzn.zzlj().zzl(this.omidSession);
        }
    }

    /**
     * Drops the OMID session when the overlay closes.
     */
    @Override
    public void onAdOverlayClosed() {
        this.omidSession = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onAdOverlayOpened() {
        if (this.omidSession != null && this.webView != null) {
            Map<String, String> eventMap = new HashMap<>();
            // The event is sent with an empty parameter map.
            this.webView.dispatchAfmaEvent("onSdkImpression", eventMap);
        }
    }
}
