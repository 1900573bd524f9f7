package com.google.android.gms.ads.nonagon.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.activeview.PositionWatcher;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A NativeViewDelegate includes all the View dependencies native ad populator needs.
 */
public interface NativeViewDelegate extends View.OnClickListener, View.OnTouchListener {
  /** Sets the passed {@link View} for the given asset name. */
  void setView(String assetname, View view, boolean isOverlay);

  /** Returns the view for given asset name, if any. */
  @Nullable
  View getView(String assetName);

  /** Returns the {@link PositionWatcher} of this delegate. */
  @Nullable
  PositionWatcher getPositionWatcher();

  /** Returns the view on the page which is the ad container, possibly null. */
  @Nullable
  View getAdView();

  /** Returns the FrameLayout on which overlays will be drawn. */
  @Nullable
  FrameLayout getOverlayFrame();

  /** Returns all views with corresponding asset names tied to this NativeAd. */
  Map<String, WeakReference<View>> getAssetViewMap();

  /** Returns all clickable views with corresponding asset names tied to this NativeAd. */
  Map<String, WeakReference<View>> getClickableAssetViewMap();

  /** Returns all nonclickable views with corresponding asset names tied to this NativeAd. */
  Map<String, WeakReference<View>> getNonclickableAssetViewMap();

  /** Returns view group asset ID to mark attribution view. */
  String getInnerAttributionAssetId();
}
