package com.google.android.gms.ads.instream;

/** Receives notifications about when an ad starts showing or fails to be shown. */
public class InstreamAdCallback {

  /** Ad failed to show due to internal error. */
  public static final int ERROR_CODE_INTERNAL_ERROR = 0;

  /** Ad failed to show because it is being reused. */
  public static final int ERROR_CODE_AD_REUSED = 1;

  /** Ad failed to show because it has already been destroyed. */
  public static final int ERROR_CODE_AD_DESTROYED = 2;

  /** Ad showed successfully. */
  public void onInstreamAdShow() {}

  /** Ad failed to show. */
  public void onInstreamAdFailedToShow(int errorCode) {}
}
