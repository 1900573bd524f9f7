// Stand-in for the ads service's native "1.5" overlay factory: a web view showing the overlay HTML.
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.content.Context;
import android.view.View;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.internal.webview.WebViewSize;
import com.google.android.gms.ads.internal.zzn;

public class NativeOnePointFiveOverlayFactory {
    private final Context context;
    private final VersionInfoParcel versionInfo;
    private final String html;

    public NativeOnePointFiveOverlayFactory(Context context, VersionInfoParcel versionInfo, String html) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.html = html;
    }

    public View createOverlay() throws AdWebViewFactory.WebViewCannotBeObtainedException {
        AdWebView webView = zzn.zzkv().newAdWebView(context, WebViewSize.defaultSize(), "", false, false, null, versionInfo,
                null, null, null, AdMobClearcutLogger.createNewNullLogger());
        webView.loadHtmlWithMraidEnv(html, null, null);
        return webView.getView();
    }
}
