/*
 * Declares the contract for a web view client that a web view is driven through. Callers wire it
 * up with configure, register the single-method listener interfaces through their setters, and
 * pass gmsg URIs to handleGmsg. It also exposes page-load delay hooks, native-video layout and
 * scroll listeners, and an MRAID flag. Only the contract is declared here, so ordering and
 * threading rules come from implementations.
 */
package com.google.android.gms.ads.internal.webview;

import android.net.Uri;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.AutoClickBlocker;
import com.google.android.gms.ads.internal.client.AdClickListener;
import com.google.android.gms.ads.internal.gmsg.AdMetadataGmsgListener;
import com.google.android.gms.ads.internal.gmsg.AppEventGmsgListener;
import com.google.android.gms.ads.internal.gmsg.InterstitialAdParameterHandler;
import com.google.android.gms.ads.internal.mraid.MraidCallResizeHandler;
import com.google.android.gms.ads.internal.mraid.MraidEventListener;
import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.overlay.LeaveApplicationListener;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport;
import com.google.android.gms.internal.ads.zzzc;

@zzzc
public interface WebViewClientBag {

    /**
     * One of four single-method callbacks, each registered through its own setter on this
     * interface.
     */
    interface OnDrawListener {
        void onDrawCalled();
    }

    interface AdWebViewLoadingListener {
        /**
         * The boolean reports whether loading succeeded.
         */
        void onAdWebViewFinishedLoading(boolean loaded);
    }
    
    interface MraidEnabledEventListener {
        void onMraidEnabled();
    }

    interface JavascriptReadyListener {
        void onJavascriptReady();
    }

    void configure(AdClickListener adClickListener, AdMetadataGmsgListener adMetadataGmsgListener, AdOverlayListener adOverlayListener, AppEventGmsgListener appEventGmsgListener, LeaveApplicationListener leaveApplicationListener, boolean useCustomLayout, @Nullable InterstitialAdParameterHandler interstitialAdParameterHandler, AutoClickBlocker autoClickBlocker, MraidEventListener mraidEventListener, @Nullable SafeBrowsingReport safeBrowsingReport);

    void setAdWebViewLoadingListener(AdWebViewLoadingListener adWebViewLoadingListener);

    void setJavascriptReadyListener(JavascriptReadyListener javascriptReadyListener);

    void setMraidEnabledEventListener(MraidEnabledEventListener mraidEnabledEventListener);

    void setOnDrawListener(OnDrawListener onDrawListener);

    void setDefaultPosition(int i, int j);

    void onDefaultPositionChanged(int i, int j, boolean visibility);

    /**
     * Receives a gmsg as a Uri.
     */
    void handleGmsg(Uri uri);

    /**
     * The start, stop and cancel hooks below share the page-loaded delay; this interface fixes no
     * call order among them.
     */
    void handlePageLoadedDelayCancel();

    void handlePageLoadedDelayStart();

    void handlePageLoadedDelayStop();

    void enableScionLogging(boolean enableScionLogging);

    boolean delayStartGmsgReceived();

    void setMraidCallResizeHandler(MraidCallResizeHandler mraidCallResizeHandler);

    /**
     * The two listeners given here are the kind later returned by getVideoGlobalLayoutListener and
     * getVideoScrollChangedListener.
     */
    void setupForNativeVideo(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener);

    void onDisplay();

    AutoClickBlocker getAutoClickBlocker();

    void setIsVideoInNative(boolean isVideoInNative);

    SafeBrowsingReport getSafeBrowsingReport();

    ViewTreeObserver.OnGlobalLayoutListener getVideoGlobalLayoutListener();

    ViewTreeObserver.OnScrollChangedListener getVideoScrollChangedListener();

    /**
     * Takes no argument, so the contract offers no way to clear the MRAID flag that isMraid
     * reports.
     */
    void setIsMraid();

    boolean isMraid();
}
