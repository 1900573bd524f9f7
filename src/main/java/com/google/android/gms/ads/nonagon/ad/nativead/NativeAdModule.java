/*
 * Supplies the native ad assets it was constructed with, and builds an exposure handler for the ad
 * unit named in the targeting; the second provider creates a new handler on every call.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.content.Context;

import com.google.android.gms.ads.internal.scionintegration.ScionAdUnitExposureHandler;
import com.google.android.gms.ads.nonagon.transaction.Targeting;

/** Provides Native-specific objects. */
public class NativeAdModule {
  private final NativeAdAssets zzfcc;

  public NativeAdModule(NativeAdAssets nativeAdAssets) {
    this.zzfcc = nativeAdAssets;
  }

  /** Returns the native ad assets held by this module. */
  public NativeAdAssets providesNativeAdAssets() {
    return zzfcc;
  }

  public ScionAdUnitExposureHandler provideScionAdUnitExposureHandler(
      Context context, Targeting targeting) {
    return new ScionAdUnitExposureHandler(context, targeting.adUnit);
  }
}
