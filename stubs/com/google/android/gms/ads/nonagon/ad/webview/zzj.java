// Stand-in for the ads service's creative loading listener: completes the load future.
package com.google.android.gms.ads.nonagon.ad.webview;

import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.internal.webview.WebViewClientBag;

final class zzj implements WebViewClientBag.AdWebViewLoadingListener {
    private final SettableFuture<Object> future;

    @SuppressWarnings("unchecked")
    zzj(SettableFuture future) {
        this.future = future;
    }

    @Override
    public void onAdWebViewFinishedLoading(boolean loaded) {
        if (loaded) {
            future.set(null);
        } else {
            future.setException(new Exception("Ad Web View failed to load."));
        }
    }
}
