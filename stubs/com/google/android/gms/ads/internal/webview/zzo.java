// Stand-in for the ads service's web view creation task (run on the UI thread): builds the AdWebViewImpl stand-in.
package com.google.android.gms.ads.internal.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.RefreshTimerController;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.csi.Ticker;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzdh;
import java.util.concurrent.Callable;

public final class zzo implements Callable<AdWebView> {
    private final Context context;
    private final WebViewSize size;
    private final String format;
    private final VersionInfoParcel versionInfo;
    private final AdManagerDependencyProvider dependencyProvider;

    public zzo(Context context, WebViewSize size, String format, boolean isAutoClickEnabled,
            boolean hardwareAccelerationEnabled, zzdh viewabilityProvider, VersionInfoParcel versionInfo, Ticker ticker,
            RefreshTimerController refreshTimerController, AdManagerDependencyProvider dependencyProvider,
            AdMobClearcutLogger clearcutLogger) {
        this.context = context;
        this.size = size;
        this.format = format;
        this.versionInfo = versionInfo;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public AdWebView call() {
        return new AdWebViewImpl(new MutableContextWrapper(context), size, format, versionInfo, dependencyProvider);
    }
}
