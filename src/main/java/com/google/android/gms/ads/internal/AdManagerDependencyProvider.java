/*
 * Bundles four ad-manager dependencies, the video stream cache provider, the video player view
 * provider, the safe browsing report creator and the clearcut logger provider, into public final
 * fields that are fixed once built. Callers either pass each dependency to the constructor or use
 * forClient for the default set.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.clearcut.ClearcutLoggerProvider;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReportCreator;
import com.google.android.gms.ads.internal.video.AdVideoPlayerViewProvider;
import com.google.android.gms.ads.internal.video.gmsg.VideoStreamCacheProvider;
import com.google.android.gms.ads.internal.video.zzp;
import com.google.android.gms.internal.ads.zzzc;

/** Provider of dependencies required for AdManagers. */
@zzzc
public class AdManagerDependencyProvider {

  public final VideoStreamCacheProvider videoStreamCacheProvider;

  public final AdVideoPlayerViewProvider adVideoPlayerViewProvider;

  public final SafeBrowsingReportCreator safeBrowsingReportCreator;

  public final ClearcutLoggerProvider clearcutLoggerProvider;

  /**
   * Stores each argument as given with no null checks, so a null passed here stays null in the
   * public field.
   */
  public AdManagerDependencyProvider(
      VideoStreamCacheProvider videoStreamCacheProvider,
      AdVideoPlayerViewProvider adVideoPlayerViewProvider,
      SafeBrowsingReportCreator safeBrowsingReportCreator,
      ClearcutLoggerProvider clearcutLoggerProvider) {
    this.videoStreamCacheProvider = videoStreamCacheProvider;
    this.adVideoPlayerViewProvider = adVideoPlayerViewProvider;
    this.safeBrowsingReportCreator = safeBrowsingReportCreator;
    this.clearcutLoggerProvider = clearcutLoggerProvider;
  }

  /**
   * Constructs an {@link AdManagerDependencyProvider} with the default client providers.
   *
   * @param context used by the clearcut logger provider.
   */
  public static AdManagerDependencyProvider forClient(Context context) {
    // Builds a new instance of every dependency on each call, so two providers never share them;
    // the context reaches only the clearcut logger provider.
    return new AdManagerDependencyProvider(
        new com.google.android.gms.ads.internal.video.gmsg.zzc(),
        new zzp(),
        new com.google.android.gms.ads.internal.safebrowsing.zzg(
            new com.google.android.gms.ads.internal.safebrowsing.zzh()),
        new ClearcutLoggerProvider(context));
  }
}
