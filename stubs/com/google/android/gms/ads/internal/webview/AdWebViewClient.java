// Stand-in for the ads service's ad web view client: routes the creative's gmsg:// messages to their handlers and listeners.
package com.google.android.gms.ads.internal.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.google.android.gms.ads.internal.AutoClickBlocker;
import com.google.android.gms.ads.internal.client.AdClickListener;
import com.google.android.gms.ads.internal.gmsg.AdMetadataGmsgListener;
import com.google.android.gms.ads.internal.gmsg.AppEventGmsgListener;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.gmsg.InterstitialAdParameterHandler;
import com.google.android.gms.ads.internal.mraid.MraidCallResizeHandler;
import com.google.android.gms.ads.internal.mraid.MraidEventListener;
import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.overlay.LeaveApplicationListener;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport;
import com.google.android.gms.ads.internal.util.zze;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWebViewClient extends WebViewClient implements WebViewClientBag {
    private final AdWebView webView;
    private final Map<String, List<GmsgHandler<? super AdWebView>>> handlers = new HashMap<>();
    private AdWebViewLoadingListener loadingListener;
    private JavascriptReadyListener javascriptReadyListener;
    private MraidEnabledEventListener mraidEnabledEventListener;
    private OnDrawListener onDrawListener;
    private MraidCallResizeHandler mraidCallResizeHandler;
    private AutoClickBlocker autoClickBlocker;
    private SafeBrowsingReport safeBrowsingReport;
    private AdOverlayListener adOverlayListener;
    private MraidEventListener mraidEventListener;
    private ViewTreeObserver.OnGlobalLayoutListener videoGlobalLayoutListener;
    private ViewTreeObserver.OnScrollChangedListener videoScrollChangedListener;
    private boolean mraid;
    private boolean videoInNative;
    private boolean scionLogging;
    private boolean delayStartReceived;
    boolean useCustomClose;
    boolean delayPageClose;
    boolean allowBackButton = true;

    AdWebViewClient(AdWebView webView) {
        this.webView = webView;
    }

    void register(String path, GmsgHandler<? super AdWebView> handler) {
        handlers.computeIfAbsent(path, key -> new ArrayList<>()).add(handler);
    }

    @Override
    public void configure(AdClickListener adClickListener, AdMetadataGmsgListener adMetadataGmsgListener,
            AdOverlayListener adOverlayListener, AppEventGmsgListener appEventGmsgListener,
            LeaveApplicationListener leaveApplicationListener, boolean useCustomLayout,
            InterstitialAdParameterHandler interstitialAdParameterHandler, AutoClickBlocker autoClickBlocker,
            MraidEventListener mraidEventListener, SafeBrowsingReport safeBrowsingReport) {
        this.adOverlayListener = adOverlayListener;
        this.autoClickBlocker = autoClickBlocker;
        this.safeBrowsingReport = safeBrowsingReport;
        this.mraidEventListener = mraidEventListener;
        if (appEventGmsgListener != null) {
            register(GmsgHandler.APP_EVENT_GMSG, (view, params) -> appEventGmsgListener.onAppEvent(params.get("name"), params.get("info")));
        }
        if (adMetadataGmsgListener != null) {
            register(GmsgHandler.AD_METADATA_GMSG, (view, params) -> adMetadataGmsgListener.onAdMetadata("adMetadata", toBundle(params.get("info"))));
        }
        if (interstitialAdParameterHandler != null) {
            register(GmsgHandler.INTERSTITIAL_ADS_PARAMETER_GMSG, (view, params) -> {
                if (params.containsKey("blur")) {
                    String radius = params.get("blurRadius");
                    interstitialAdParameterHandler.setBlur("1".equals(params.get("blur")), radius == null ? 0f : Float.parseFloat(radius));
                }
                if (params.containsKey("transparentBackground")) {
                    interstitialAdParameterHandler.setTransparentBackground("1".equals(params.get("transparentBackground")));
                }
            });
        }
        register(GmsgHandler.CLICK_GMSG, (view, params) -> {
            if (allowed(params.get("u")) && adClickListener != null) {
                adClickListener.onAdClicked();
            }
        });
        register(GmsgHandler.OPEN_GMSG, (view, params) -> {
            if (allowed(params.get("u")) && leaveApplicationListener != null) {
                leaveApplicationListener.onAdLeaveApplication();
            }
        });
        register(GmsgHandler.CLOSE_GMSG, (view, params) -> {
            if (view.getAdOverlay() != null) {
                view.getAdOverlay().close();
            }
        });
        register(GmsgHandler.CUSTOM_CLOSE_GMSG, (view, params) -> useCustomClose = "1".equals(params.get("custom_close")));
        register(GmsgHandler.BACK_BUTTON_GMSG, (view, params) -> allowBackButton = !"1".equals(params.get("disabled")));
        register(GmsgHandler.DELAY_PAGE_CLOSED_GMSG, (view, params) -> delayPageClose = true);
        register(GmsgHandler.MRAID_LOADED, (view, params) -> setIsMraid());
        register(GmsgHandler.MRAID_GMSG, (view, params) -> {
            if (mraidCallResizeHandler == null) {
                return;
            }
            if ("resize".equals(params.get("a"))) {
                mraidCallResizeHandler.execute(params);
            } else if ("collapse".equals(params.get("a"))) {
                mraidCallResizeHandler.collapse(true);
            }
        });
    }

    private boolean allowed(String url) {
        if (autoClickBlocker == null || autoClickBlocker.shouldAllowAction()) {
            return true;
        }
        autoClickBlocker.signalBlockedAction(url);
        return false;
    }

    private static Bundle toBundle(String json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, object.optString(key));
            }
        } catch (JSONException e) {
            zze.zza("Invalid ad metadata: " + json, e);
        }
        return bundle;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("gmsg".equals(uri.getScheme())) {
            handleGmsg(uri);
            return true;
        }
        return false;
    }

    @Override
    public void handleGmsg(Uri uri) {
        String path = uri.getPath();
        List<GmsgHandler<? super AdWebView>> pathHandlers = handlers.get(path);
        if (pathHandlers == null) {
            zze.zzco("No GMSG handler found for GMSG: " + uri);
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        for (GmsgHandler<? super AdWebView> handler : new ArrayList<>(pathHandlers)) {
            handler.onGmsg(webView, params);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingListener != null) {
            AdWebViewLoadingListener listener = loadingListener;
            loadingListener = null;
            listener.onAdWebViewFinishedLoading(true);
        }
        if (javascriptReadyListener != null) {
            javascriptReadyListener.onJavascriptReady();
        }
    }

    @Override
    public void setAdWebViewLoadingListener(AdWebViewLoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public void setJavascriptReadyListener(JavascriptReadyListener listener) {
        this.javascriptReadyListener = listener;
    }

    @Override
    public void setMraidEnabledEventListener(MraidEnabledEventListener listener) {
        this.mraidEnabledEventListener = listener;
    }

    @Override
    public void setOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    @Override
    public void setDefaultPosition(int x, int y) {
        if (mraidCallResizeHandler != null) {
            mraidCallResizeHandler.setDefaultPosition(x, y);
        }
    }

    @Override
    public void onDefaultPositionChanged(int x, int y, boolean visibility) {
        if (mraidCallResizeHandler != null) {
            mraidCallResizeHandler.onDefaultPositionChanged(x, y, visibility);
        }
    }

    @Override
    public void handlePageLoadedDelayCancel() {
        delayStartReceived = false;
    }

    @Override
    public void handlePageLoadedDelayStart() {
        delayStartReceived = true;
    }

    @Override
    public void handlePageLoadedDelayStop() {
        delayStartReceived = false;
        onPageFinished(webView.getWebView(), null);
    }

    @Override
    public void enableScionLogging(boolean enableScionLogging) {
        this.scionLogging = enableScionLogging;
    }

    @Override
    public boolean delayStartGmsgReceived() {
        return delayStartReceived;
    }

    @Override
    public void setMraidCallResizeHandler(MraidCallResizeHandler handler) {
        this.mraidCallResizeHandler = handler;
    }

    @Override
    public void setupForNativeVideo(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener,
            ViewTreeObserver.OnScrollChangedListener scrollChangedListener) {
        this.videoGlobalLayoutListener = globalLayoutListener;
        this.videoScrollChangedListener = scrollChangedListener;
    }

    @Override
    public void onDisplay() {
        if (onDrawListener != null) {
            onDrawListener.onDrawCalled();
        }
    }

    @Override
    public AutoClickBlocker getAutoClickBlocker() {
        return autoClickBlocker;
    }

    @Override
    public void setIsVideoInNative(boolean isVideoInNative) {
        this.videoInNative = isVideoInNative;
    }

    @Override
    public SafeBrowsingReport getSafeBrowsingReport() {
        return safeBrowsingReport;
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener getVideoGlobalLayoutListener() {
        return videoGlobalLayoutListener;
    }

    @Override
    public ViewTreeObserver.OnScrollChangedListener getVideoScrollChangedListener() {
        return videoScrollChangedListener;
    }

    @Override
    public void setIsMraid() {
        mraid = true;
        if (mraidEnabledEventListener != null) {
            mraidEnabledEventListener.onMraidEnabled();
        }
    }

    @Override
    public boolean isMraid() {
        return mraid;
    }
}
