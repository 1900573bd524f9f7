/*
 * Declares the per-request side of a rewarded video ad: a future that yields the RewardedVideoAd,
 * a factory method that derives a RewardedVideoAdComponent from an AdModule and a
 * RewardedVideoAdModule, and the load-failure and metadata emitters.
 */
package com.google.android.gms.ads.nonagon.ad.rewardedvideo;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.common.AdModule;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.AdFailedToLoadEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.AdMetadataEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;

public abstract class RewardedVideoRequestComponent {
  public abstract ListenableFuture<RewardedVideoAd> ad();

  public abstract RewardedVideoAdComponent rewardedVideoAdComponent(
      AdModule adModule, RewardedVideoAdModule rewardedVideoAdModule);

  public abstract AdFailedToLoadEventEmitter adFailedToLoadEventEmitter();

  public abstract AdMetadataEmitter adMetadataEmitter();

  /**
   * The event and request-environment modules are given to the builder, and then build() returns
   * the component.
   */
  public interface Builder {
    Builder eventModule(EventModule module);

    Builder requestEnvironmentModule(RequestEnvironmentModule module);

    RewardedVideoRequestComponent build();
  }
}
