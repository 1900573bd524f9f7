package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.zzzc;

/** Options for icon ads. */
@zzzc
public class IconAdOptions {

  /** Load an interstitial icon ad. */
  public static final int EXPANSION_BEHAVIOR_INTERSTITIAL = 0;

  /** Load a banner icon ad. */
  public static final int EXPANSION_BEHAVIOR_BANNER = 1;

  /**
   * Defaults to 0, which equals EXPANSION_BEHAVIOR_INTERSTITIAL.
   */
  private int expansionBehavior;

  /** Gets the icon expansion behavior. */
  public int getExpansionBehavior() {
    return expansionBehavior;
  }
}
