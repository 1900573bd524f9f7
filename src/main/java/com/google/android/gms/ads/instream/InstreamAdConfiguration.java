package com.google.android.gms.ads.instream;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.zzzc;

/** Configuration parameters to request for an instream ad. */
@zzzc
public class InstreamAdConfiguration {

  /** Landscape video aspect ratio. */
  public static final int VIDEO_ASPECT_RATIO_LANDSCAPE = 1;

  /** Portrait video aspect ratio. */
  public static final int VIDEO_ASPECT_RATIO_PORTRAIT = 2;

  private final String adUnitId;

  private final int videoAspectRatio;

  /**
   * Not final and not set by the constructor, so it stays null until setAdRequest is called.
   */
  private AdRequest adRequest;

  /**
   * Marks int parameters meant to hold one of the VIDEO_ASPECT_RATIO_* constants.
   */
  public @interface InstreamAdVideoAspectRatio {}

  /**
   * The aspect ratio is stored as given; values other than 1 or 2 are not rejected here.
   */
  public InstreamAdConfiguration(String adUnitId, @InstreamAdVideoAspectRatio int videoAspectRatio) {
    this.adUnitId = adUnitId;
    this.videoAspectRatio = videoAspectRatio;
  }

  /** Gets the {@link AdRequest} for this instance. */
  public AdRequest getAdRequest() {
    return adRequest;
  }

  /** Set the {@link AdRequest} for this configuration. */
  public void setAdRequest(AdRequest adRequest) {
    this.adRequest = adRequest;
  }

  /** Gets the requested video aspect ratio for this instance. */
  public int getVideoAspectRatio() {
    return videoAspectRatio;
  }

  /** Gets the ad unit ID. */
  public String getAdUnitId() {
    return this.adUnitId;
  }
}
