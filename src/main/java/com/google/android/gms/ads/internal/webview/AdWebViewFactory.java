/*
 * Builds AdWebView instances, either synchronously or as a future for a URL-based view. The
 * AdSizeParcel overload turns the parcel into a WebViewSize and forwards to the full overload. It
 * passes a null ticker, refresh-timer controller and dependency provider, plus a null-logger from
 * AdMobClearcutLogger.createNewNullLogger. The full overload reads a flag after initializing zzvi
 * and either hands construction to zzacz or runs zzo through zzbn.zza. Every Throwable from the
 * zzo path is rethrown as WebViewCannotBeObtainedException.
 */
package com.google.android.gms.ads.internal.webview;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.RefreshTimerController;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.csi.Ticker;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.internal.util.zzbn;
import com.google.android.gms.internal.ads.zzacz;
import com.google.android.gms.internal.ads.zzdh;
import com.google.android.gms.internal.ads.zzvi;
import com.google.android.gms.internal.ads.zzzc;

import javax.annotation.ParametersAreNonnullByDefault;

@zzzc
@ParametersAreNonnullByDefault
public class AdWebViewFactory {

    /**
     * Checked exception callers of the synchronous factory methods must handle; it always keeps
     * the underlying failure as its cause.
     */
    public static class WebViewCannotBeObtainedException extends Exception {
        public WebViewCannotBeObtainedException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }

    public AdWebView newAdWebView(Context context, AdSizeParcel adSize, boolean isAutoClickEnabled, boolean hardwareAccelerationEnabled, @Nullable zzdh viewabilityProvider, VersionInfoParcel versionInfoParcel) throws WebViewCannotBeObtainedException {
        // The size is derived by WebViewSize.fromAdSize, so an interstitial or fluid parcel loses
        // its pixel dimensions here.
        return newAdWebView(context, WebViewSize.fromAdSize(adSize), adSize.formatString, isAutoClickEnabled, hardwareAccelerationEnabled, viewabilityProvider, versionInfoParcel, null, null, null, AdMobClearcutLogger.createNewNullLogger());
    }


    public ListenableFuture<AdWebView> newAdWebViewFromUrl(Context context, VersionInfoParcel versionInfoParcel, String url, zzdh viewabilityProvider, AdManagerDependencyProvider dependencyProvider) {
        // Returns without blocking: zzf.zza chains zzn, built from the context, viewability
        // provider, version, dependency provider and URL, onto zzf.zzi(null) using the zzy.zzdpl
        // executor.
        return zzf.zza(zzf.zzi(null), new zzn(context, viewabilityProvider, versionInfoParcel, dependencyProvider, url), zzy.zzdpl);
    }

    public AdWebView newAdWebView(Context context, WebViewSize adSize, String str, boolean isAutoClickEnabled, boolean hardwareAccelerationEnabled, @Nullable zzdh viewabilityProvider, VersionInfoParcel versionInfoParcel, Ticker ticker, RefreshTimerController refreshTimerController, AdManagerDependencyProvider dependencyProvider, AdMobClearcutLogger AdMobTimer) throws WebViewCannotBeObtainedException {
        // zzvi is initialized with the context before the flag lookup on the next line, which
        // reads the zzvi.zzckf key.
        zzvi.initialize(context);
        // When the flag is true, construction goes to zzacz, and the catch below does not wrap
        // failures from that path.
        if ((Boolean)com.google.android.gms.ads.internal.client.zzy.zzqj().zzd(zzvi.zzckf)) {
            return zzacz.newAdWebView(context, adSize, str, isAutoClickEnabled, hardwareAccelerationEnabled, viewabilityProvider, versionInfoParcel, ticker, refreshTimerController, dependencyProvider, AdMobTimer);
        }
        try {
            return (AdWebView)zzbn.zza(new zzo(context, adSize, str, isAutoClickEnabled, hardwareAccelerationEnabled, viewabilityProvider, versionInfoParcel, ticker, refreshTimerController, dependencyProvider, AdMobTimer));
        } catch (Throwable throwable) {
            throw new WebViewCannotBeObtainedException("Webview initialization failed.", throwable);
        }
    }
}
