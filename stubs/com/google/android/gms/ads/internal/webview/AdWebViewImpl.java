// Stand-in for the ads service's ad web view: a WebView that loads the creative, sends it AFMA events as JavaScript, and routes its gmsgs.
package com.google.android.gms.ads.internal.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.overlay.AdOverlay;
import com.google.android.gms.ads.internal.util.UiThreadUtil;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.dynamic.IObjectWrapper;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;

public class AdWebViewImpl extends WebView implements AdWebView {
    private final MutableContextWrapper contextWrapper;
    private final Context originalContext;
    private final String formatString;
    private final VersionInfoParcel versionInfo;
    private final AdManagerDependencyProvider dependencyProvider;
    private final AdWebViewClient client;
    private WebViewSize adSize;
    private AdOverlay adOverlay;
    private AdOverlay secondPieceOverlay;
    private IObjectWrapper omidSession;
    private NativeMediaViewEventListener nativeMediaViewEventListener;
    private boolean expanded;
    private boolean destroyed;

    AdWebViewImpl(MutableContextWrapper context, WebViewSize adSize, String formatString, VersionInfoParcel versionInfo,
            AdManagerDependencyProvider dependencyProvider) {
        super(context);
        this.contextWrapper = context;
        this.originalContext = context.getBaseContext();
        this.adSize = adSize;
        this.formatString = formatString;
        this.versionInfo = versionInfo;
        this.dependencyProvider = dependencyProvider;
        this.client = new AdWebViewClient(this);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(client);
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public WebViewClientBag getAdWebViewClient() {
        return client;
    }

    @Override
    public void registerGmsgHandler(String path, GmsgHandler<? super AdWebView> handler) {
        client.register(path, handler);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        finishLoading(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        finishLoading(baseUrl);
    }

    @Override
    public void loadHtmlWithMraidEnv(String html, String baseUrl, String historyUrl) {
        String mraidEnv = "<script>window.AFMA_MRAID_ENV={version:'" + versionInfo.afmaVersion + "',sdk:'google.afma.Notify'};</script>";
        loadDataWithBaseURL(baseUrl, mraidEnv + html, "text/html", "UTF-8", historyUrl);
    }

    /** The page engine stand-in: a load finishes on the next turn of the main thread. */
    private void finishLoading(String url) {
        UiThreadUtil.handler.post(() -> client.onPageFinished(this, url));
    }

    @Override
    public void dispatchAfmaEvent(String event, Map<String, ?> params) {
        String script = "AFMA_ReceiveMessage('" + event + "', " + new JSONObject(params) + ");";
        zze.zzco("Dispatching AFMA event: " + script);
        evaluateJavascript(script, null);
    }

    @Override
    public void dispatchAfmaEventOnShow() {
        dispatchAfmaEvent("onshow", Collections.emptyMap());
    }

    @Override
    public void dispatchAfmaEventOnHide(int closeInitiator) {
        dispatchAfmaEvent("onhide", Collections.singletonMap("closetype", String.valueOf(closeInitiator)));
    }

    @Override
    public void handleVideoEnded() {
        dispatchAfmaEvent("onVideoEvent", Collections.singletonMap("event", "ended"));
    }

    @Override
    public Activity getActivityContext() {
        Context base = contextWrapper.getBaseContext();
        return base instanceof Activity ? (Activity) base : null;
    }

    @Override
    public AdManagerDependencyProvider getAdManagerDependencyProvider() {
        return dependencyProvider;
    }

    @Override
    public WebViewSize getAdSize() {
        return adSize;
    }

    @Override
    public void setAdSize(WebViewSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    @Override
    public VersionInfoParcel getVersionInfo() {
        return versionInfo;
    }

    @Override
    public String getFormatString() {
        return formatString;
    }

    @Override
    public AdOverlay getAdOverlay() {
        return adOverlay;
    }

    @Override
    public void setAdOverlay(AdOverlay adOverlay) {
        this.adOverlay = adOverlay;
    }

    @Override
    public void setSecondPieceOverlay(AdOverlay adOverlay) {
        this.secondPieceOverlay = adOverlay;
    }

    @Override
    public boolean getCustomClose() {
        return client.useCustomClose;
    }

    @Override
    public boolean getShouldDelayPageClose() {
        return client.delayPageClose;
    }

    @Override
    public boolean shouldAllowBackButton() {
        return client.allowBackButton;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setIsExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public Context getOriginalContext() {
        return originalContext;
    }

    @Override
    public void setContext(Context context) {
        contextWrapper.setBaseContext(context);
    }

    @Override
    public void setBackgroundColorToTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setNativeMediaViewEventListener(NativeMediaViewEventListener listener) {
        this.nativeMediaViewEventListener = listener;
    }

    NativeMediaViewEventListener getNativeMediaViewEventListener() {
        return nativeMediaViewEventListener;
    }

    @Override
    public IObjectWrapper getOmidSession() {
        return omidSession;
    }

    @Override
    public void setOmidSession(IObjectWrapper omidSession) {
        this.omidSession = omidSession;
    }

    @Override
    public void onViewabilityChanged(boolean visible) {
        if (visible) {
            client.onDisplay();
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
