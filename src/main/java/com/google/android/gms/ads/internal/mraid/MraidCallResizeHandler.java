/*
 * Handles the MRAID "resize" command by moving the ad's web view out of its layout into a
 * PopupWindow of the requested size, together with a close-button view, and later putting it back.
 * execute parses the size, offset, offscreen and close-position parameters into fields that
 * persist across calls, then validates them with computeClampedPosition. It then swaps the view
 * into the popup and leaves a snapshot ImageView in the view's old place. collapse reverses that
 * swap, and onDefaultPositionChanged moves or collapses a showing popup when the anchor changes.
 * The resized state is simply popupWindow being non-null, and the methods that read or change it
 * hold lock.
 */
package com.google.android.gms.ads.internal.mraid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.internal.webview.WebViewSize;
import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.internal.ads.zzzc;

import java.util.Map;
import java.util.Set;

@zzzc
public class MraidCallResizeHandler extends zzm {

    /**
     * Requested close-button placement; any value not matched by a case in execute or
     * computeClampedPosition falls through to the top-right layout.
     */
    private String closePosition = "top-right";
    /**
     * When true, the popup may extend past the screen and only the close button must stay visible;
     * when false, the origin is clamped inside the screen instead.
     */
    private boolean allowOffscreen = true;
    /**
     * Anchor position from setDefaultPosition or onDefaultPositionChanged; offsetX and offsetY are
     * added to it to get the popup origin.
     */
    private int defaultX = 0;
    private int defaultY = 0;
    /**
     * Stays -1 until a resize call supplies it, and execute rejects the call while width or height
     * is negative. Values persist, so a later call that omits a key reuses the earlier value.
     */
    private int height = -1;
    private int offsetX = 0;
    private int offsetY = 0;
    private int width = -1;
    private static final Set<String> validClosePositions = CollectionUtils.setOf(new String[] {
            "top-left", "top-right", "top-center", "center", "bottom-left", "bottom-right", "bottom-center"});

    private final Activity activity;
    private final AdWebView webView;
    private final MraidEventListener eventListener;

    private PopupWindow popupWindow;
    private RelativeLayout popupContainer;
    /**
     * Layout the web view is taken from on the first resize; it gets the view back on collapse or
     * when showing the popup fails.
     */
    private ViewGroup originalParent;
    private LinearLayout closeButton;
    /**
     * Ad size before the first resize, restored whenever the view returns to originalParent.
     */
    private WebViewSize originalSize;
    /**
     * Snapshot of the web view that fills its old slot while the live view sits in the popup.
     */
    private ImageView placeholderImage;

    /**
     * Guards the popup fields shared by execute, collapse, onDefaultPositionChanged and isResized.
     */
    private final Object lock = new Object();

    public MraidCallResizeHandler(AdWebView webView, final MraidEventListener eventListener) {
        super(webView, "resize");

        this.webView = webView;
        // May be null, in which case execute refuses every resize.
        activity = webView.getActivityContext();
        this.eventListener = eventListener;
    }

    /**
     * Each guard reports its reason through zzch and returns before any view is moved, so a
     * rejected call leaves the view hierarchy unchanged, though parameters already parsed stay
     * stored.
     */
    public void execute(Map<String, String> params) {
        synchronized (lock) {
            if (activity == null) {
                zzch("Not an activity context. Cannot resize.");
                return;
            } else if (webView.getAdSize() == null) {
                zzch("Webview is not yet available, size is not set.");
                return;
            } else if (webView.getAdSize().isInterstitial()) {
                zzch("Is interstitial. Cannot resize an interstitial.");
                return;
            } else if (webView.isExpanded()) {
                zzch("Cannot resize an expanded banner.");
                return;
            }

            // Each key is read only when present and non-empty; otherwise the field keeps its
            // value from earlier calls.
            if (!TextUtils.isEmpty(params.get("width"))) {
                width = zzn.zzku().zzcs(params.get("width"));
            }
            if (!TextUtils.isEmpty(params.get("height"))) {
                height = zzn.zzku().zzcs(params.get("height"));
            }
            if (!TextUtils.isEmpty(params.get("offsetX"))) {
                offsetX = zzn.zzku().zzcs(params.get("offsetX"));
            }
            if (!TextUtils.isEmpty(params.get("offsetY"))) {
                offsetY = zzn.zzku().zzcs(params.get("offsetY"));
            }
            if (!TextUtils.isEmpty(params.get("allowOffscreen"))) {
                allowOffscreen = Boolean.parseBoolean(params.get("allowOffscreen"));
            }
            final String closePositionString = params.get("customClosePosition");
            if (!TextUtils.isEmpty(closePositionString)) {
                closePosition = closePositionString;
            }
            // Zero passes this check, but computeClampedPosition later rejects anything below 50.
            if (!(width >= 0 && height >= 0)) {
                zzch("Invalid width and height options. Cannot resize.");
                return;
            }
            final Window window = activity.getWindow();
            // The decor view anchors showAtLocation below, so a window without one cannot host the
            // popup.
            if (window == null || window.getDecorView() == null) {
                zzch("Activity context is not ready, cannot get window or decor view.");
                return;
            }
            // null means the size is out of range or, with offscreen allowed, the close button
            // would leave the visible area; otherwise it holds the unscaled origin x and y.
            final int[] maybeClampedDimensions = computeClampedPosition();
            if (maybeClampedDimensions == null) {
                zzch("Resize location out of screen or close button is not visible.");
                return;
            }
            // These scaled values size the popup and container, while the width and height fields
            // stay unscaled for validation and reporting.
            final int widthDp = zzy.zzqf().zza(activity, width);
            final int heightDp = zzy.zzqf().zza(activity, height);

            final ViewParent parent = webView.getView().getParent();
            // Without a ViewGroup parent the view cannot be moved, so the call stops before
            // anything changes.
            if (parent == null || !(parent instanceof ViewGroup)) {
                zzch("Webview is detached, probably in the middle of a resize or expand.");
                return;
            }
            ((ViewGroup) parent).removeView(webView.getView());

            // On the first resize the parent is the app layout, so it is remembered and a snapshot
            // fills the gap. On a repeat resize the parent is the old popupContainer, so
            // originalParent and the placeholder are kept and only the old popup is dismissed.
            if (popupWindow == null) {
                originalParent = (ViewGroup) parent;

                // Take a screenshot (bitmap) of the webview and set it in an ImageView.
                final Bitmap snapshot = zzn.zzku().zzh(webView.getView());
                placeholderImage = new ImageView(activity);
                placeholderImage.setImageBitmap(snapshot);
                originalSize = webView.getAdSize();
                originalParent.addView(placeholderImage);
            } else {
                popupWindow.dismiss();
            }
            popupContainer = new RelativeLayout(activity);
            // Colour 0 is fully transparent, so only the web view and close button show.
            popupContainer.setBackgroundColor(0);
            popupContainer.setLayoutParams(new ViewGroup.LayoutParams(widthDp, heightDp));
            popupWindow = zzn.zzku().zza(popupContainer, widthDp, heightDp, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // With offscreen allowed the popup may pass the screen edges; otherwise PopupWindow
            // keeps it on screen, in line with the clamping in computeClampedPosition.
            popupWindow.setClippingEnabled(!allowOffscreen);
            // -1 is MATCH_PARENT for both dimensions, so the web view fills the container.
            popupContainer.addView(webView.getView(), -1, -1);

            closeButton = new LinearLayout(activity);
            // The close button is sized from 50 through the same zza scaling used for width and
            // height; computeClampedPosition assumes this 50 by 50 footprint.
            int buttonWidth = zzy.zzqf().zza(activity, 50);
            int buttonHeight = zzy.zzqf().zza(activity, 50);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            // These placements must match the offsets computed for the same closePosition in
            // computeClampedPosition, or the visibility check would test a different spot than the
            // one drawn.
            switch (closePosition) {
                case "top-left":
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case "top-center":
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case "center":
                    buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case "bottom-left":
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case "bottom-center":
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case "bottom-right":
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case "top-right":
                default:
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
            closeButton.setOnClickListener(new zzd(this));
            closeButton.setContentDescription("Close button");
            popupContainer.addView(closeButton, buttonParams);
            // If showing throws, the web view is moved back to originalParent with its original
            // size, which undoes the detach above.
            try {
                popupWindow.showAtLocation(
                        window.getDecorView(), Gravity.NO_GRAVITY,
                        zzy.zzqf().zza(activity, maybeClampedDimensions[0]),
                        zzy.zzqf().zza(activity, maybeClampedDimensions[1]));
            } catch (RuntimeException e) {
                String errorMessage = String.valueOf(e.getMessage());
                zzch(errorMessage.length() != 0 ?
                        "Cannot show popup window: " .concat(errorMessage) :
                        new String("Cannot show popup window: "));
                popupContainer.removeView(webView.getView());
                if (originalParent != null) {
                    originalParent.removeView(placeholderImage);
                    originalParent.addView(webView.getView());
                    webView.setAdSize(originalSize);
                }
                return;
            }
            // The listener gets the unscaled origin and the requested width and height, while the
            // popup and ad size use the scaled values.
            final int x = maybeClampedDimensions[0];
            final int y = maybeClampedDimensions[1];
            if (eventListener != null) {
                eventListener.onMraidAdResized(x, y, width, height);
            }
            webView.setAdSize(WebViewSize.fixedRect(widthDp, heightDp));
            updatePosition(maybeClampedDimensions[0], maybeClampedDimensions[1]);
            zzcj("resized");
        }
    }

    /**
     * Undoes a resize if a popup exists, and does nothing otherwise. notifyMraid decides whether
     * zzcj gets "default" and the listener is told; onDefaultPositionChanged asks for this when
     * the popup no longer fits.
     */
    public void collapse(final boolean notifyMraid) {
        synchronized (lock) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupContainer.removeView(webView.getView());
                if (originalParent != null) {
                    originalParent.removeView(placeholderImage);
                    originalParent.addView(webView.getView());
                    webView.setAdSize(originalSize);
                }
                if (notifyMraid) {
                    zzcj("default");
                    if (eventListener != null) {
                        eventListener.onMraidResizedAdClosed();
                    }
                }
                // Clearing these makes isResized false and makes the next execute treat its call
                // as a first resize, capturing the parent again.
                popupWindow = null;
                popupContainer = null;
                originalParent = null;
                closeButton = null;
            }
        }
    }

    /**
     * Checks width and height against the maximum from zzn.zzku().zze and returns the popup
     * origin, or null if the popup cannot be placed. Each must lie in 50..max, and they must not
     * both equal the max. Example: with a max of 400 by 700, a 300 by 250 popup passes, while 400
     * by 700 is rejected as full screen.
     */
    private final int[] computeClampedPosition() {
        final int[] maxSize = zzn.zzku().zze(activity);
        final int[] rootViewPosition = zzn.zzku().zzf(activity);
        final int maxWidth = maxSize[0];
        final int maxHeight = maxSize[1];

        boolean dimensionsOk = true;
        if (!(width >= 50 && width <= maxWidth)) {
            dimensionsOk = false;
            com.google.android.gms.ads.internal.util.zze.zzdi("Width is too small or too large.");
        } else if (!(height >= 50 && height <= maxHeight)) {
            dimensionsOk = false;
            com.google.android.gms.ads.internal.util.zze.zzdi("Height is too small or too large.");
        } else if (height == maxHeight && width == maxWidth) {
            dimensionsOk = false;
            com.google.android.gms.ads.internal.util.zze.zzdi("Cannot resize to a full-screen ad.");
        }
        if (dimensionsOk && allowOffscreen) {
            // Finds where the 50 by 50 close button would land for each placement, and width / 2 -
            // 25 centres it. Example: origin x 10, width 300, top-right gives 10 + 300 - 50 = 260,
            // which is visible if 310 <= maxWidth.
            int closeButtonX = 0;
            int closeButtonY = 0;
            switch (closePosition) {
                case "top-left":
                    closeButtonX = defaultX + offsetX;
                    closeButtonY = defaultY + offsetY;
                    break;
                case "top-center":
                    closeButtonX = defaultX + offsetX + width / 2 - 25;
                    closeButtonY = defaultY + offsetY;
                    break;
                case "center":
                    closeButtonX = defaultX + offsetX + width / 2 - 25;
                    closeButtonY = defaultY + offsetY + height / 2 - 25;
                    break;
                case "bottom-left":
                    closeButtonX = defaultX + offsetX;
                    closeButtonY = defaultY + offsetY + height - 50;
                    break;
                case "bottom-center":
                    closeButtonX = defaultX + offsetX + width / 2 - 25;
                    closeButtonY = defaultY + offsetY + height - 50;
                    break;
                case "bottom-right":
                    closeButtonX = defaultX + offsetX + width - 50;
                    closeButtonY = defaultY + offsetY + height - 50;
                    break;
                case "top-right":
                default:
                    closeButtonX = defaultX + offsetX + width - 50;
                    closeButtonY = defaultY + offsetY;
                    break;
            }
            // Horizontally the button must stay within 0..maxWidth, and vertically between the
            // root view's top and bottom held in rootViewPosition.
            if (closeButtonX < 0 || closeButtonX + 50 > maxWidth
                    || closeButtonY < rootViewPosition[0]
                    || closeButtonY + 50 > rootViewPosition[1]) {
                dimensionsOk = false;  // close button is off-screen
            }
        }
        if (!dimensionsOk) {
            return null;
        } else if (allowOffscreen) {
            return new int[] { defaultX + offsetX, defaultY + offsetY };
        } else {
            // Example: widthMax 400, width 300, rawX 200 gives x = 400 - 300 = 100, and a negative
            // rawX becomes 0. y is clamped the same way against the root view's top and bottom.
            final int[] dimensions = zzn.zzku().zze(activity);
            final int[] rootViewPos = zzn.zzku().zzf(activity);
            final int widthMax = dimensions[0];
            final int rawX = defaultX + offsetX;
            final int rawY = defaultY + offsetY;
            int x = rawX;
            // If rawX is less than 0, then set it to 0.
            if (rawX < 0) {
                x = 0;
            } else if (rawX + width > widthMax) {
                // If rawX + width > widthMax, then set rawX to
                // (widthMax - width).
                x = widthMax - width;
            }
            int y = rawY;
            // If rawY is less than the top of root view, then
            // set it to that.
            if (rawY < rootViewPos[0]) {
                y = rootViewPos[0];
            } else if (rawY + height > rootViewPos[1]) {
                // If rawY + height > bottom of root view, then
                //  y = (bottom of root view - height).
                y = rootViewPos[1] - height;
            }
            return new int[] { x, y };
        }
    }

    /**
     * Stores the new anchor. If a popup is showing and repositionIfShowing is true, it moves the
     * popup to the recomputed origin, or collapses it with notification if no valid origin
     * remains. The nested collapse takes lock again, which Java's reentrant monitors allow.
     */
    public void onDefaultPositionChanged(int x, int y, boolean repositionIfShowing) {
        synchronized (lock) {
            defaultX = x;
            defaultY = y;
            if (popupWindow != null && repositionIfShowing) {
                final int[] maybeClampedDimensions = computeClampedPosition();
                if (maybeClampedDimensions != null) {
                    // Only the position changes; the popup keeps its current width and height.
                    popupWindow.update(
                            zzy.zzqf().zza(activity, maybeClampedDimensions[0]),
                            zzy.zzqf().zza(activity, maybeClampedDimensions[1]),
                            popupWindow.getWidth(), popupWindow.getHeight());
                    updatePosition(maybeClampedDimensions[0], maybeClampedDimensions[1]);
                } else {
                    collapse(true);
                }
            }
        }
    }

    /**
     * Passes the origin to zza with y made relative to the root view's top; for rawY 300 and top
     * 100 it sends 200.
     */
    private final void updatePosition(int rawX, int rawY) {
        final int[] rootViewPos = zzn.zzku().zzf(activity);
        zza(rawX, rawY - rootViewPos[0], width, height);
    }

    /**
     * Resized means a popup exists, a state that collapse ends by clearing popupWindow.
     */
    public boolean isResized() {
        synchronized (lock) {
            return popupWindow != null;
        }
    }

    /**
     * Sets the anchor used by the next execute without moving a showing popup;
     * onDefaultPositionChanged also repositions.
     */
    public void setDefaultPosition(int x, int y) {
        defaultX = x;
        defaultY = y;
    }

}
