// Stand-in for the ads service's overlay web view loading listener: shows the ad once its page has loaded.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.ads.internal.webview.WebViewClientBag;

final class zzd implements WebViewClientBag.AdWebViewLoadingListener {
    private final AdOverlay overlay;

    zzd(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAdWebViewFinishedLoading(boolean loaded) {
        if (loaded) {
            overlay.dispatchAfmaEventOnShow();
        }
    }
}
