/*
 * Lists the operations a native ad supports once its views are set up: tracking and untracking the
 * ad view, recording impressions, performing and reporting clicks and touches, handling
 * mute-this-ad and unconfirmed clicks, and destroy(). Several operations come in three forms: one
 * takes an ad view with maps of asset views, one takes a Bundle of parameters for Unity, and one
 * is for custom templates.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.IMuteThisAdListener;
import com.google.android.gms.ads.internal.client.IMuteThisAdReason;
import com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public interface NativeAdCore {
    public void untrackAdView(View adView, Map<String, WeakReference<View>> assetViews);

    /**
     * Asset views arrive in maps of WeakReference, so an entry's get() may return null once its
     * view has been garbage collected, and implementations must skip such entries.
     */
    public void trackAdView(View adView, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews, View.OnTouchListener touchListener, View.OnClickListener clickListener);

    public void setCustomClickGestureEnabled();

    public void setClickConfirmingView(View view);

    public void setMuteThisAdListener(IMuteThisAdListener listener);

    public void setUnconfirmedClickListener(IUnconfirmedClickListener listener);

    public void reportTouchEventForUnity(Bundle params);

    public void reportTouchEventForAdView(View view, MotionEvent event, View adView);

    public void recordDownloadedImpression();

    public void recordImpressionForCustomTemplate();

    public void recordImpressionForAdView(View adView, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews);

    public boolean recordImpressionForUnity(Bundle params);

    public void performCustomClickGesture(View adView, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews, boolean userClick);

    public void performClickForAdView(View view, View adView, Map<String, WeakReference<View>> clickableViews, Map<String, WeakReference<View>> nonClickableViews, boolean userClick);

    public void performClickForUnity(Bundle params);

    public void performClickForCustomTemplate(String assetName);

    public void muteThisAd(@Nullable IMuteThisAdReason reason);

    public void destroy();

    public void callAdMuted();

    public void cancelUnconfirmedClick();
}
