/*
 * Base for factories that build the player view an underlay embeds, chosen by a playback source
 * code such as the default player or one of two ExoPlayer sources. Subclasses implement
 * newAdVideoPlayerView and may return null, which callers treat as an allocation failure; the two
 * protected checks are helpers subclasses can consult.
 */
package com.google.android.gms.ads.internal.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.csi.Ticker;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.ads.KeepAlive;

/**
 * Factory that instantiates {@link AdVideoPlayerView}s bound to a {@link VideoHost}
 */
@KeepAlive
public abstract class AdVideoPlayerViewProvider {

  public static final int DEFAULT_PLAYER = 0;

  public static final int FRAMEWORK_SOURCE_EXO_PLAYER = 1;

  public static final int EXTRACTOR_SOURCE_EXO_PLAYER = 2;

  /**
   * True only on Ice Cream Sandwich or later, and only when the app targets SDK 11 or higher or
   * its application info is unavailable.
   */
  protected boolean appSupportsVideoPlayback(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    return PlatformVersion.isAtLeastIceCreamSandwich()
        && (applicationInfo == null || applicationInfo.targetSdkVersion >= 11);
  }

  /**
   * Nudge is tied solely to whether the host's ad size is interstitial.
   */
  protected boolean shouldUseNudge(VideoHost videoHost) {
    return videoHost.getAdSize().isInterstitial();
  }

  @Nullable
  public abstract AdVideoPlayerView newAdVideoPlayerView(
      Context context,
      VideoHost videoHost,
      int playbackSource,
      boolean shouldUseNudge,
      Ticker ticker,
      VideoFlags videoFlags);
}
