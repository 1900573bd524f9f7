// Stand-in for the ads service's active view listener: tracks the web views that report active view.
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.webview.AdWebView;
import java.util.ArrayList;
import java.util.List;

public class ActiveViewListener {
    private final List<AdWebView> engines = new ArrayList<>();
    private Object trackingObject;

    public void registerNewEngine(AdWebView webView) {
        engines.add(webView);
    }

    public void setTrackingObject(Object trackingObject) {
        this.trackingObject = trackingObject;
    }
}
