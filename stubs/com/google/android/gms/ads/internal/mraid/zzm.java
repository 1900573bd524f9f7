// Stand-in for the ads service's MRAID command base: reports errors, state and size changes to the creative.
package com.google.android.gms.ads.internal.mraid;

import com.google.android.gms.ads.internal.webview.AdWebView;
import java.util.HashMap;
import java.util.Map;

public class zzm {
    private final AdWebView webView;
    private final String action;

    public zzm(AdWebView webView, String action) {
        this.webView = webView;
        this.action = action;
    }

    public void zzch(String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", message);
        params.put("action", action);
        webView.dispatchAfmaEvent("onError", params);
    }

    public void zzcj(String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        webView.dispatchAfmaEvent("onStateChanged", params);
    }

    public void zza(int x, int y, int width, int height) {
        Map<String, Object> params = new HashMap<>();
        params.put("x", x);
        params.put("y", y);
        params.put("width", width);
        params.put("height", height);
        webView.dispatchAfmaEvent("onSizeChanged", params);
    }
}
