/*
 * Runs a full-screen ad overlay inside an Activity whose lifecycle callbacks are forwarded here.
 * onCreate reads an AdOverlayInfoParcel from the Intent and, by its type field, either moves the
 * parcel's existing web view into an OverlayLayout or builds a new web view that loads the
 * parcel's URL or HTML. Back presses, the close button and close() record a closeReason, and the
 * latter two also finish the Activity. Once the Activity is finishing, onPause, onStop or
 * onDestroy run teardown. Teardown reports the hide event, may wait while the page delays its
 * close, and then finishOverlay returns the web view to its old parent or context and tells the
 * listener.
 */
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.util.zzaf;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.webview.WebViewClientBag;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzvi;
import com.google.android.gms.internal.ads.zzyp;
import com.google.android.gms.internal.ads.zzzc;

import java.util.Collections;

/**
 * Only delayedPageCloseRunnable and pageCloseDelayStopped are read and written under
 * delayPageCloseLock; every other field is unsynchronized state owned by the lifecycle callbacks.
 */
@zzzc
public class AdOverlay extends zzyp implements zzp {

    /**
     * Set from the launching Intent in onCreate; the overlay type, the listener, the web view and
     * all display options are read from it afterwards.
     */
    @VisibleForTesting
    AdOverlayInfoParcel overlayInfo;

    /**
     * Either the parcel's existing web view or a newly created one; finishOverlay sets it back to
     * null once the overlay is gone.
     */
    @VisibleForTesting
    AdWebView adWebView;

    /**
     * Saved only for overlay type 2, holding the web view's original parent, position, layout
     * params and context so that finishOverlay can put it back.
     */
    @VisibleForTesting
    private WebViewState webViewState;

    /**
     * Created in onCreate and made the content view by showOverlay; hideCustomView makes it the
     * content view again after a custom view.
     */
    @VisibleForTesting
    private OverlayLayout overlayLayout;

    /**
     * Non-null only while a view from showCustomView fills the screen; hideCustomView clears it
     * and the callback below.
     */
    @VisibleForTesting
    private FrameLayout customViewContainer;

    @VisibleForTesting
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Built by setCloseButton; setIsMraid removes it and builds a new one.
     */
    @VisibleForTesting
    private zzi closeButton;

    /**
     * True between showCustomView and hideCustomView; on hide it causes the parcel's orientation
     * to be requested again.
     */
    @VisibleForTesting
    private boolean customViewShown = false;

    /**
     * Restored from the saved-instance Bundle in onCreate and written back under the same key in
     * onSaveInstanceState.
     */
    @VisibleForTesting
    private boolean hasResumed = false;

    /**
     * Copied from the parcel's zzdec options. When true, the overlay and web view get a
     * transparent background, full-screen flags are skipped unless shouldUseHardwareAcceleration
     * holds, and a background bitmap may be loaded.
     */
    @VisibleForTesting
    private boolean isTransparent = false;

    /**
     * Set by showOverlay for MRAID content when the requested orientation and the current
     * configuration orientation form one of two checked pairs; while true, the show event is held
     * back until onOrientationChanged.
     */
    @VisibleForTesting
    private boolean delayOnShow = false;

    /**
     * Passed to dispatchAfmaEventOnHide at teardown: 0 after a back press, 1 from the close
     * button, 2 from close(), and 3 when onCreate fails or the client version passes its threshold
     * there. The last value written before teardown wins.
     */
    @VisibleForTesting
    int closeReason = 0;

    /**
     * Keeps stopDelayPageClose and tearDownIfNecessary from both missing the pending close. Either
     * teardown sees the stop flag and closes at once, or stopDelayPageClose sees the posted
     * runnable and reposts it.
     */
    private final Object delayPageCloseLock = new Object();
    private Runnable delayedPageCloseRunnable;
    private boolean pageCloseDelayStopped;
    /**
     * Each flag makes its step run once. tornDown guards tearDownIfNecessary, which three
     * lifecycle callbacks call, and overlayDestroyed guards finishOverlay.
     */
    private boolean tornDown = false;
    private boolean overlayDestroyed = false;
    protected final Activity mActivity;
    /**
     * Once a content view is set, showOverlay stops calling requestWindowFeature, which Android
     * only accepts before setContentView.
     */
    private boolean contentViewSet;

    /**
     * Read from the Intent extra of the same name; when false, onCreate skips onAdOverlayOpened.
     */
    private boolean shouldCallOnOverlayOpened = true;

    @VisibleForTesting
    private static final int transparentColor = Color.argb(0, 0, 0, 0);

    public AdOverlay(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Finishing leads the Activity through onPause, onStop and onDestroy, where
     * tearDownIfNecessary reports reason 2.
     */
    public void close() {
        this.closeReason = 2;
        this.mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        // Only records reason 0; nothing here finishes the Activity.
        this.closeReason = 0;
    }

    @Override
    public boolean onBackPressedAndShouldAllow() {
        this.closeReason = 0;
        // With no web view there is nothing to block, so back is allowed; otherwise the web view
        // decides, and a refusal is reported to the page as an onbackblocked event.
        if (this.adWebView == null) {
            return true;
        }
        boolean shouldBackButtonBeAllowed = this.adWebView.shouldAllowBackButton();
        if (!shouldBackButtonBeAllowed) {
            this.adWebView.dispatchAfmaEvent("onbackblocked", Collections.emptyMap());
        }
        return shouldBackButtonBeAllowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before any content view is set, as Android requires.
        this.mActivity.requestWindowFeature(1);
        // False on a fresh start; a recreated Activity keeps the flag from its saved state.
        this.hasResumed = savedInstanceState != null ? savedInstanceState.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", false) : false;
        try {
            // Every failure below is an AdOverlayException, which the catch at the end logs before
            // setting closeReason 3 and finishing the Activity.
            this.overlayInfo = AdOverlayInfoParcel.zzc(this.mActivity.getIntent());
            if (this.overlayInfo == null) {
                throw new AdOverlayException("Could not get info for ad overlay.");
            }
            if (this.overlayInfo.versionInfo.clientJarVersion > 7500000) {
                this.closeReason = 3;
            }
            if (this.mActivity.getIntent() != null) {
                this.shouldCallOnOverlayOpened = this.mActivity.getIntent().getBooleanExtra("shouldCallOnOverlayOpened", true);
            }
            if (this.overlayInfo.zzdec != null) {
                this.isTransparent = this.overlayInfo.zzdec.zzbsz;
            } else {
                this.isTransparent = false;
            }
            // zzdec cannot be null here, because isTransparent only becomes true when read from
            // it; the image is loaded only when its id is not -1.
            if (this.isTransparent && this.overlayInfo.zzdec.zzbte != -1) {
                new BitmapLoadTask().zztp();
            }
            // The opened and clicked callbacks fire only on first creation, not when the Activity
            // is recreated from saved state, and the click callback is skipped for type 1.
            if (savedInstanceState == null) {
                if (this.overlayInfo.zzddx != null && this.shouldCallOnOverlayOpened) {
                    this.overlayInfo.zzddx.onAdOverlayOpened();
                }
                if (this.overlayInfo.zzdea != 1 && this.overlayInfo.zzcdn != null) {
                    this.overlayInfo.zzcdn.onAdClicked();
                }
            }
            // Built before showOverlay, which sets it as the content view and adds the web view
            // and close button to it.
            this.overlayLayout = new OverlayLayout(this.mActivity, this.overlayInfo.zzdeb, this.overlayInfo.versionInfo.afmaVersion);
            this.overlayLayout.setId(1000);
            // Types 1 and 2 reuse the parcel's web view, and type 2 first detaches it into
            // webViewState, whose constructor throws if the view has no ViewGroup parent. Type 3
            // creates a new web view, and any other value fails.
            switch (this.overlayInfo.zzdea) {
                case 1:
                    showOverlay(false);
                    return;
                case 2:
                    this.webViewState = new WebViewState(this.overlayInfo.zzcxa);
                    showOverlay(false);
                    return;
                case 3:
                    showOverlay(true);
                    return;
                default:
                    throw new AdOverlayException("Could not determine ad overlay type.");
            }
        } catch (AdOverlayException e) {
            com.google.android.gms.ads.internal.util.zze.zzdi(e.getMessage());
            this.closeReason = 3;
            this.mActivity.finish();
        }
    }

    @Override
    public void onStart() {
        // The same flag decides whether zzs.zzb on the web view runs here in onStart or in
        // onResume, and whether zzs.zza runs in onStop or in onPause, so each call runs in exactly
        // one callback per cycle.
        if (zzy.zzqj().zzd(zzvi.zzcps).booleanValue()) {
            if (this.adWebView == null || this.adWebView.isDestroyed()) {
                com.google.android.gms.ads.internal.util.zze.zzdi("The webview does not exist. Ignoring action.");
            } else {
                zzn.zzkw();
                zzs.zzb(this.adWebView);
            }
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        if (this.overlayInfo.zzddx != null) {
            this.overlayInfo.zzddx.onResume();
        }
        if (!zzy.zzqj().zzd(zzvi.zzcps).booleanValue()) {
            if (this.adWebView == null || this.adWebView.isDestroyed()) {
                com.google.android.gms.ads.internal.util.zze.zzdi("The webview does not exist. Ignoring action.");
            } else {
                zzn.zzkw();
                zzs.zzb(this.adWebView);
            }
        }
    }

    @Override
    public void onPause() {
        // A shown custom view is dismissed first, so its callback hears onCustomViewHidden before
        // the pause.
        hideCustomView();
        if (this.overlayInfo.zzddx != null) {
            this.overlayInfo.zzddx.onPause();
        }
        // zzs.zza is skipped only when the Activity is finishing and webViewState is set, the case
        // where finishOverlay hands the view back to its original parent.
        if (!zzy.zzqj().zzd(zzvi.zzcps).booleanValue() && this.adWebView != null && (!this.mActivity.isFinishing() || this.webViewState == null)) {
            zzn.zzkw();
            zzs.zza(this.adWebView);
        }
        // Runs teardown as soon as the Activity is finishing; the later onStop and onDestroy calls
        // then return at the tornDown check.
        tearDownIfNecessary();
    }

    @Override
    public void onConfigurationChanged(IObjectWrapper configurationObjectWrapper) {
        // With the flag on and Android N or later, each configuration change swaps a pair of
        // window flags, one added and one cleared, using the same zzm.zza test that showOverlay
        // uses to pick full screen.
        if (zzy.zzqj().zzd(zzvi.zzcpr).booleanValue() && PlatformVersion.isAtLeastN()) {
            Configuration config = (Configuration) ObjectWrapper.unwrap(configurationObjectWrapper);
            zzn.zzku();
            if (!com.google.android.gms.ads.internal.util.zzm.zza(this.mActivity, config)) {
                this.mActivity.getWindow().addFlags(2048);
                this.mActivity.getWindow().clearFlags(1024);
                return;
            }
            this.mActivity.getWindow().addFlags(1024);
            this.mActivity.getWindow().clearFlags(2048);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", this.hasResumed);
    }

    @Override
    public void onStop() {
        if (zzy.zzqj().zzd(zzvi.zzcps).booleanValue() && this.adWebView != null && (!this.mActivity.isFinishing() || this.webViewState == null)) {
            zzn.zzkw();
            zzs.zza(this.adWebView);
        }
        tearDownIfNecessary();
    }

    @Override
    public void onDestroy() {
        // Detaches the web view even when teardown is still waiting on a delayed close; the later
        // removeView in finishOverlay then has nothing to remove.
        if (this.adWebView != null) {
            this.overlayLayout.removeView(this.adWebView.getView());
        }
        tearDownIfNecessary();
    }

    @Override
    public void setContentViewSet() {
        this.contentViewSet = true;
    }

    @Override
    public void onCloseButtonClick() {
        // Reason 1 is reported when the overlay is hidden.
        this.closeReason = 1;
        this.mActivity.finish();
    }

    public void stopDelayPageClose() {
        synchronized (this.delayPageCloseLock) {
            this.pageCloseDelayStopped = true;
            if (this.delayedPageCloseRunnable != null) {
                // Runs the pending delayed close right away.
                com.google.android.gms.ads.internal.util.zzm.zzdll.removeCallbacks(this.delayedPageCloseRunnable);
                com.google.android.gms.ads.internal.util.zzm.zzdll.post(this.delayedPageCloseRunnable);
            }
        }
    }

    /**
     * Captures the web view's layout params, parent, index and original context, then removes the
     * view from that parent and marks it expanded.
     */
    @zzzc
    @VisibleForTesting
    public static final class WebViewState {
        public final ViewGroup.LayoutParams layoutParams;
        public final int index;
        public final ViewGroup parent;
        public final Context originalContext;

        public WebViewState(AdWebView webView) throws AdOverlayException {
            this.layoutParams = webView.getLayoutParams();
            ViewParent webViewParent = webView.getParent();
            this.originalContext = webView.getOriginalContext();
            if (webViewParent == null || !(webViewParent instanceof ViewGroup)) {
                throw new AdOverlayException("Could not get the parent of the WebView for an overlay.");
            }
            this.parent = (ViewGroup) webViewParent;
            // The index is read before removal, so finishOverlay can put the view back where it
            // was; a view at index 2 of 4 children returns to index 2.
            this.index = this.parent.indexOfChild(webView.getView());
            this.parent.removeView(webView.getView());
            webView.setIsExpanded(true);
        }
    }

    /**
     * The button's padding uses the flag-configured size on the left and bottom in overlay mode,
     * or on the right and bottom otherwise. With size 10 and fromOverlay true, padding is left 10,
     * right 0, top 0, bottom 10. Custom-close state is applied before the button is added to the
     * layout.
     */
    public void setCloseButton(boolean fromOverlay) {
        int buttonSize = zzy.zzqj().zzd(zzvi.zzcpu).intValue();
        zzj closeButtonParams = new zzj();
        closeButtonParams.size = 50;
        closeButtonParams.paddingLeft = fromOverlay ? buttonSize : 0;
        closeButtonParams.paddingRight = fromOverlay ? 0 : buttonSize;
        closeButtonParams.paddingTop = 0;
        closeButtonParams.paddingBottom = buttonSize;
        this.closeButton = new zzi(this.mActivity, closeButtonParams, this);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        buttonLayoutParams.addRule(10);
        buttonLayoutParams.addRule(fromOverlay ? 11 : 9);
        setCustomClose(fromOverlay, this.overlayInfo.zzddy);
        this.overlayLayout.addView(this.closeButton, buttonLayoutParams);
    }

    /**
     * Each policy needs both its server flag and the parcel option. customClose is true when the
     * closable area is disabled, or when custom close is requested and not disallowed. With
     * isMraid and useCustomClose true, custom close disallowed and the closable area enabled, an
     * error is sent to the page and the button gets false. With no button yet, only the error step
     * can run.
     */
    public void setCustomClose(boolean isMraid, boolean useCustomClose) {
        boolean customCloseDisallowed = zzy.zzqj().zzd(zzvi.zzckw).booleanValue() && this.overlayInfo != null && this.overlayInfo.zzdec != null && this.overlayInfo.zzdec.isCustomCloseDisallowed;
        boolean isClosableAreaDisabled = zzy.zzqj().zzd(zzvi.zzckx).booleanValue() && this.overlayInfo != null && this.overlayInfo.zzdec != null && this.overlayInfo.zzdec.isClosableAreaDisabled;
        if (isMraid && useCustomClose && customCloseDisallowed && !isClosableAreaDisabled) {
            new com.google.android.gms.ads.internal.mraid.zzm(this.adWebView, "useCustomClose").zzch("Custom close has been disabled for interstitial ads in this ad slot.");
        }
        if (this.closeButton != null) {
            zzi closeButton = this.closeButton;
            boolean customClose = false;
            if (isClosableAreaDisabled) {
                customClose = true;
            } else if (useCustomClose && !customCloseDisallowed) {
                customClose = true;
            }
            closeButton.setCustomClose(customClose);
        }
    }

    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are skipped for the configured target and platform SDK ranges.
        if (this.mActivity.getApplicationInfo().targetSdkVersion >= zzy.zzqj().zzd(zzvi.zzcrp).intValue() && this.mActivity.getApplicationInfo().targetSdkVersion <= zzy.zzqj().zzd(zzvi.zzcrq).intValue() && Build.VERSION.SDK_INT >= zzy.zzqj().zzd(zzvi.zzcrr).intValue() && Build.VERSION.SDK_INT <= zzy.zzqj().zzd(zzvi.zzcrs).intValue()) {
            return;
        }
        // Reached when any of the four inclusive bounds fails. With both ranges 26 to 27, an app
        // targeting 27 on SDK 26 is skipped, while one targeting 28 gets here.
        this.mActivity.setRequestedOrientation(requestedOrientation);
    }

    public void setIsMraid() {
        // Rebuilds the close button with the MRAID placement used by setCloseButton(true).
        this.overlayLayout.removeView(this.closeButton);
        setCloseButton(true);
    }

    /**
     * Replaces the whole content view with a full-size container holding the view; hideCustomView
     * puts overlayLayout back and calls the saved callback.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        this.customViewContainer = new FrameLayout(this.mActivity);
        this.customViewContainer.setBackgroundColor(-16777216);
        this.customViewContainer.addView(view, -1, -1);
        this.mActivity.setContentView(this.customViewContainer);
        setContentViewSet();
        this.customViewCallback = customViewCallback;
        this.customViewShown = true;
    }

    public void hideCustomView() {
        // With nothing shown, every step below is skipped except resetting the flag, which is why
        // onPause can call this unconditionally.
        if (this.overlayInfo != null && this.customViewShown) {
            setRequestedOrientation(this.overlayInfo.orientation);
        }
        if (this.customViewContainer != null) {
            this.mActivity.setContentView(this.overlayLayout);
            setContentViewSet();
            this.customViewContainer.removeAllViews();
            this.customViewContainer = null;
        }
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }
        this.customViewShown = false;
    }

    /**
     * Window options are set before setContentView, the web view is attached only after
     * overlayLayout is the content view, and the close button is added last, so it is drawn above
     * the web view.
     */
    protected void showOverlay(boolean createWebView) throws AdOverlayException {
        WebViewClientBag adWebViewClientOfOriginalAdWebView;
        boolean isMraid;
        // Skipped after any earlier setContentView, because Android rejects window features once
        // content is set.
        if (!this.contentViewSet) {
            this.mActivity.requestWindowFeature(1);
        }
        Window window = this.mActivity.getWindow();
        if (window == null) {
            throw new AdOverlayException("Invalid activity, no window available.");
        }
        // Full screen by default; on Android N and later with the flag on, zzm.zza decides from
        // the current configuration.
        boolean isFullScreen = true;
        if (PlatformVersion.isAtLeastN() && zzy.zzqj().zzd(zzvi.zzcpr).booleanValue()) {
            zzn.zzku();
            isFullScreen = com.google.android.gms.ads.internal.util.zzm.zza(this.mActivity, this.mActivity.getResources().getConfiguration());
        }
        boolean shouldUseHardwareAcceleration = this.overlayInfo.zzdec != null && this.overlayInfo.zzdec.zzbta;
        // Full-screen flags apply to opaque overlays, and to transparent ones only when
        // shouldUseHardwareAcceleration holds.
        if (!this.isTransparent || shouldUseHardwareAcceleration) {
            if (isFullScreen) {
                window.setFlags(1024, 1024);
                if (PlatformVersion.isAtLeastKitKat() && this.overlayInfo.zzdec != null && this.overlayInfo.zzdec.zzbtf) {
                    window.getDecorView().setSystemUiVisibility(4098);
                }
            }
        }
        if (this.overlayInfo.zzcxa != null) {
            adWebViewClientOfOriginalAdWebView = this.overlayInfo.zzcxa.getAdWebViewClient();
        } else {
            adWebViewClientOfOriginalAdWebView = null;
        }
        if (adWebViewClientOfOriginalAdWebView != null) {
            isMraid = adWebViewClientOfOriginalAdWebView.isMraid();
        } else {
            isMraid = false;
        }
        // Reset on each call, so a delay left from an earlier show does not carry over.
        this.delayOnShow = false;
        if (isMraid) {
            if (this.overlayInfo.orientation == zzn.zzkw().zztx()) {
                this.delayOnShow = this.mActivity.getResources().getConfiguration().orientation == 1;
            } else if (this.overlayInfo.orientation == zzn.zzkw().zzty()) {
                this.delayOnShow = this.mActivity.getResources().getConfiguration().orientation == 2;
            }
        }
        boolean z = this.delayOnShow;
        StringBuilder sb = new StringBuilder(46);
        sb.append("Delay onShow to next orientation change: ");
        sb.append(z);
        com.google.android.gms.ads.internal.util.zze.zzco(sb.toString());
        // Applied after delayOnShow is computed, so that check sees the orientation as it was
        // before this request.
        setRequestedOrientation(this.overlayInfo.orientation);
        if (zzn.zzkw().zza(window)) {
            com.google.android.gms.ads.internal.util.zze.zzco("Hardware acceleration on the AdActivity window enabled.");
        }
        if (!this.isTransparent) {
            this.overlayLayout.setBackgroundColor(-16777216);
        } else {
            this.overlayLayout.setBackgroundColor(transparentColor);
        }
        this.mActivity.setContentView(this.overlayLayout);
        setContentViewSet();
        // A new web view's client is configured with the parcel's settings and, when there is an
        // original web view, its auto-click blocker. It then loads the parcel's URL if present,
        // otherwise the HTML with baseUrl, and fails with neither.
        if (createWebView) {
            try {
                this.adWebView = zzn.zzkv().newAdWebView(this.mActivity, this.overlayInfo.zzcxa != null ? this.overlayInfo.zzcxa.getAdSize() : null, this.overlayInfo.zzcxa != null ? this.overlayInfo.zzcxa.getFormatString() : null, true, isMraid, null, this.overlayInfo.versionInfo, null, null, this.overlayInfo.zzcxa != null ? this.overlayInfo.zzcxa.getAdManagerDependencyProvider() : null, AdMobClearcutLogger.createNewNullLogger());
            } catch (Exception e) {
                com.google.android.gms.ads.internal.util.zze.zzc("Error obtaining webview.", e);
                throw new AdOverlayException("Could not obtain webview for the overlay.");
            }
            this.adWebView.getAdWebViewClient().configure(null, this.overlayInfo.zzcut, null, this.overlayInfo.zzcuu, this.overlayInfo.zzddz, true, null, this.overlayInfo.zzcxa != null ? this.overlayInfo.zzcxa.getAdWebViewClient().getAutoClickBlocker() : null, null, null);
            this.adWebView.getAdWebViewClient().setAdWebViewLoadingListener(new zzd(this));
            if (this.overlayInfo.url != null) {
                this.adWebView.loadUrl(this.overlayInfo.url);
            } else if (this.overlayInfo.html != null) {
                this.adWebView.loadDataWithBaseURL(this.overlayInfo.baseUrl, this.overlayInfo.html, "text/html", "UTF-8", null);
            } else {
                throw new AdOverlayException("No URL or HTML to display in ad overlay.");
            }
            if (this.overlayInfo.zzcxa != null) {
                this.overlayInfo.zzcxa.setSecondPieceOverlay(this);
            }
        } else {
            // Requires the parcel's web view to be non-null; its context points at this Activity
            // until finishOverlay switches it back.
            this.adWebView = this.overlayInfo.zzcxa;
            this.adWebView.setContext(this.mActivity);
        }
        this.adWebView.setAdOverlay(this);
        if (this.overlayInfo.zzcxa != null) {
            startOmidSession(this.overlayInfo.zzcxa.getOmidSession(), this.overlayLayout);
        }
        // A reused type-1 view still has its old parent, so it is detached before being added full
        // size to overlayLayout.
        ViewParent currentParent = this.adWebView.getParent();
        if (currentParent != null && (currentParent instanceof ViewGroup)) {
            ((ViewGroup) currentParent).removeView(this.adWebView.getView());
        }
        if (this.isTransparent) {
            this.adWebView.setBackgroundColorToTransparent();
        }
        this.overlayLayout.addView(this.adWebView.getView(), -1, -1);
        // Reused views fire the show event now unless it is held for an orientation change; newly
        // created views do not fire it here.
        if (!createWebView && !this.delayOnShow) {
            dispatchAfmaEventOnShow();
        }
        // The button is placed first, then custom close is applied again if the web view asked for
        // it.
        setCloseButton(isMraid);
        if (this.adWebView.getCustomClose()) {
            setCustomClose(isMraid, true);
        }
    }

    public void onOrientationChanged() {
        // Fires the held show event once; later orientation changes do nothing until showOverlay
        // sets the flag again.
        if (this.delayOnShow) {
            this.delayOnShow = false;
            dispatchAfmaEventOnShow();
        }
    }

    protected void dispatchAfmaEventOnShow() {
        this.adWebView.dispatchAfmaEventOnShow();
    }

    protected void dispatchAfmaEventOnHide(int closeInitiator) {
        this.adWebView.dispatchAfmaEventOnHide(closeInitiator);
    }

    /**
     * Does nothing until the Activity is finishing, and then only the first time. It reports the
     * hide event with closeReason, then either posts a delayed close after the flag-configured
     * number of milliseconds or calls finishOverlay at once.
     */
    protected void tearDownIfNecessary() {
        if (!this.mActivity.isFinishing()) {
            return;
        }
        if (this.tornDown) {
            return;
        }
        this.tornDown = true;
        if (this.adWebView != null) {
            dispatchAfmaEventOnHide(this.closeReason);
            synchronized (this.delayPageCloseLock) {
                // The page may ask to delay its close; teardown then runs later.
                if (!this.pageCloseDelayStopped && this.adWebView.getShouldDelayPageClose()) {
                    this.delayedPageCloseRunnable = new zze(this);
                    com.google.android.gms.ads.internal.util.zzm.zzdll.postDelayed(this.delayedPageCloseRunnable, zzy.zzqj().zzd(zzvi.zzckv).longValue());
                    return;
                }
            }
        }
        // Reached with no web view, or when the page asks for no delay, or when delaying has been
        // stopped.
        finishOverlay();
    }

    @VisibleForTesting
    final void finishOverlay() {
        if (this.overlayDestroyed) {
            return;
        }
        this.overlayDestroyed = true;
        if (this.adWebView != null) {
            this.overlayLayout.removeView(this.adWebView.getView());
            if (this.webViewState != null) {
                this.adWebView.setContext(this.webViewState.originalContext);
                this.adWebView.setIsExpanded(false);
                this.webViewState.parent.addView(this.adWebView.getView(), this.webViewState.index, this.webViewState.layoutParams);
                this.webViewState = null;
            } else if (this.mActivity.getApplicationContext() != null) {
                this.adWebView.setContext(this.mActivity.getApplicationContext());
            }
            this.adWebView = null;
        }
        if (this.overlayInfo != null && this.overlayInfo.zzddx != null) {
            this.overlayInfo.zzddx.onAdOverlayClosed();
        }
        if (this.overlayInfo != null && this.overlayInfo.zzcxa != null) {
            startOmidSession(this.overlayInfo.zzcxa.getOmidSession(), this.overlayInfo.zzcxa.getView());
        }
    }

    private static void startOmidSession(@Nullable IObjectWrapper omidSessionManager, @Nullable View view) {
        // Does nothing unless both the session wrapper and the view are non-null.
        if (omidSessionManager != null && view != null) {
            zzn.zzlj().zza(omidSessionManager, view);
        }
    }

    public void disableDebugGesture() {
        // Stops OverlayLayout from passing touches to its zzaf recorder.
        this.overlayLayout.debugGestureDisabled = true;
    }

    /**
     * Content root of the overlay; it hands each touch to a zzaf recorder unless
     * debugGestureDisabled is set.
     */
    @zzzc
    @VisibleForTesting
    static final class OverlayLayout extends RelativeLayout {

        @VisibleForTesting
        private zzaf gestureRecorder;

        @VisibleForTesting
        boolean debugGestureDisabled;

        public OverlayLayout(Context context, String debugSignals, String debugKey) {
            super(context);
            this.gestureRecorder = new zzaf(context, debugSignals);
            this.gestureRecorder.zzcx(debugKey);
        }

        @Override // android.view.ViewGroup
        public final boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returns false either way, so touches always continue to the children, including the
            // web view.
            if (!this.debugGestureDisabled) {
                this.gestureRecorder.zzc(ev);
                return false;
            }
            return false;
        }
    }

    /**
     * onCreate starts it with zztp. zzsi looks up a bitmap by the parcel's zzbte value, builds a
     * drawable with zzbtc and zzbtd, and posts zzf with it to the zzdll handler; a null bitmap
     * ends the task with nothing posted.
     */
    @zzzc
    final class BitmapLoadTask extends com.google.android.gms.ads.internal.util.zza {
        private BitmapLoadTask() {
        }

        @Override
        public final void zzsi() {
            Bitmap backgroundImage = zzn.zzln().zza(AdOverlay.this.overlayInfo.zzdec.zzbte);
            if (backgroundImage != null) {
                Drawable drawable = zzn.zzkw().zza(AdOverlay.this.mActivity, backgroundImage, AdOverlay.this.overlayInfo.zzdec.zzbtc, AdOverlay.this.overlayInfo.zzdec.zzbtd);
                com.google.android.gms.ads.internal.util.zzm.zzdll.post(new zzf(this, drawable));
            }
        }
    }

    /**
     * Thrown by onCreate, showOverlay and the WebViewState constructor; each throw reached from
     * onCreate ends in its catch block.
     */
    @zzzc
    static final class AdOverlayException extends Exception {
        public AdOverlayException(String message) {
            super(message);
        }
    }
}
