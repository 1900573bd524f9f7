// Stand-in for the ads service's "web view from URL" step: creates the web view, loads the URL, completes when the page has loaded.
package com.google.android.gms.ads.internal.webview;

import android.content.Context;
import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.future.AsyncFunction;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.internal.ads.zzdh;

final class zzn implements AsyncFunction<Object, AdWebView> {
    private final Context context;
    private final zzdh viewabilityProvider;
    private final VersionInfoParcel versionInfo;
    private final AdManagerDependencyProvider dependencyProvider;
    private final String url;

    zzn(Context context, zzdh viewabilityProvider, VersionInfoParcel versionInfo,
            AdManagerDependencyProvider dependencyProvider, String url) {
        this.context = context;
        this.viewabilityProvider = viewabilityProvider;
        this.versionInfo = versionInfo;
        this.dependencyProvider = dependencyProvider;
        this.url = url;
    }

    @Override
    public ListenableFuture<AdWebView> apply(Object ignored) throws Exception {
        AdWebView webView = com.google.android.gms.ads.internal.zzn.zzkv().newAdWebView(context, WebViewSize.defaultSize(), "",
                false, false, viewabilityProvider, versionInfo, null, null, dependencyProvider,
                AdMobClearcutLogger.createNewNullLogger());
        SettableFuture<AdWebView> future = SettableFuture.create();
        webView.getAdWebViewClient().setAdWebViewLoadingListener(loaded -> {
            if (loaded) {
                future.set(webView);
            } else {
                future.setException(new Exception("Ad Web View failed to load."));
            }
        });
        webView.loadUrl(url);
        return future;
    }
}
