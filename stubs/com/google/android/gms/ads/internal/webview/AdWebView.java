// Stand-in for the ads service's ad web view interface (the creative's web view, also the host of its videos).
package com.google.android.gms.ads.internal.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.overlay.AdOverlay;
import com.google.android.gms.ads.internal.video.VideoHost;
import com.google.android.gms.ads.nonagon.ad.event.MeasurementEventEmitter;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdWebView extends VideoHost, MeasurementEventEmitter.ViewabilityListener {
    /** Told when the native media view in this web view is tapped. */
    interface NativeMediaViewEventListener {
        void onNativeMediaViewClicked();
    }

    WebView getWebView();

    WebViewClientBag getAdWebViewClient();

    void registerGmsgHandler(String path, GmsgHandler<? super AdWebView> handler);

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadHtmlWithMraidEnv(String html, String baseUrl, String historyUrl);

    void dispatchAfmaEventOnShow();

    void dispatchAfmaEventOnHide(int closeInitiator);

    AdOverlay getAdOverlay();

    void setAdOverlay(AdOverlay adOverlay);

    void setSecondPieceOverlay(AdOverlay adOverlay);

    void setAdSize(WebViewSize adSize);

    String getFormatString();

    boolean getCustomClose();

    boolean getShouldDelayPageClose();

    boolean shouldAllowBackButton();

    boolean isExpanded();

    void setIsExpanded(boolean expanded);

    Context getOriginalContext();

    void setContext(Context context);

    void setBackgroundColorToTransparent();

    void setNativeMediaViewEventListener(NativeMediaViewEventListener listener);

    IObjectWrapper getOmidSession();

    void setOmidSession(IObjectWrapper omidSession);

    boolean isDestroyed();

    void destroy();

    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);
}
