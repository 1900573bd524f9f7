// Stand-in for the ads service's alternate ad web view factory: builds the same web view stand-in.
package com.google.android.gms.internal.ads;

import android.content.Context;
import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.RefreshTimerController;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.csi.Ticker;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzbn;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.internal.webview.WebViewSize;
import com.google.android.gms.ads.internal.webview.zzo;

public final class zzacz {
    public static AdWebView newAdWebView(Context context, WebViewSize size, String format, boolean isAutoClickEnabled,
            boolean hardwareAccelerationEnabled, zzdh viewabilityProvider, VersionInfoParcel versionInfo, Ticker ticker,
            RefreshTimerController refreshTimerController, AdManagerDependencyProvider dependencyProvider,
            AdMobClearcutLogger clearcutLogger) throws AdWebViewFactory.WebViewCannotBeObtainedException {
        try {
            return zzbn.zza(new zzo(context, size, format, isAutoClickEnabled, hardwareAccelerationEnabled,
                    viewabilityProvider, versionInfo, ticker, refreshTimerController, dependencyProvider, clearcutLogger));
        } catch (Throwable t) {
            throw new AdWebViewFactory.WebViewCannotBeObtainedException("Webview initialization failed.", t);
        }
    }
}
