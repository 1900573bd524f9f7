package com.google.android.gms.ads.internal;

/** Controls the lifecycle of an ad refresh timer. */
public interface RefreshTimerController {

  /** Pauses the ad refresh timer. */
  void pauseRefreshTimer();

  /** Resumes the ad refresh timer. */
  void resumeRefreshTimer();

  /** Forces a refresh of the ad. */
  void forceRefresh();
}
