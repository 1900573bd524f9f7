// Stand-in for the ads service's creative visibility listener: tells the creative when it becomes visible or hidden.
package com.google.android.gms.ads.nonagon.ad.webview;

import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.nonagon.ad.event.MeasurementEventEmitter;
import java.util.Collections;

final class zzg implements MeasurementEventEmitter.ViewabilityListener {
    private final AdWebView webView;

    zzg(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onViewabilityChanged(boolean visible) {
        webView.dispatchAfmaEvent("onAdVisibilityChanged", Collections.singletonMap("isVisible", visible ? "1" : "0"));
    }
}
