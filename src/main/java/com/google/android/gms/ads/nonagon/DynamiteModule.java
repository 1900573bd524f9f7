/*
 * Hands out video, safe-browsing, Clearcut logging and ad-manager dependencies, mostly by
 * forwarding each request to the DynamiteProvider given at construction. The nested
 * DynamiteProvider leaves four providers abstract and by default assembles an
 * AdManagerDependencyProvider from them. Each call goes to the provider again, so this module
 * keeps nothing beyond the provider reference.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.clearcut.ClearcutLoggerProvider;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReportCreator;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReportCreatorImpl;
import com.google.android.gms.ads.internal.safebrowsing.SafetyNetApiProvider;
import com.google.android.gms.ads.internal.video.AdVideoPlayerViewProvider;
import com.google.android.gms.ads.internal.video.gmsg.VideoStreamCacheProvider;
import com.google.android.gms.internal.ads.KeepAlive;

@KeepAlive
public class DynamiteModule {

  private DynamiteProvider provider;

  /**
   * The provider is stored as given; a null one fails only later, with a NullPointerException when
   * a forwarding method is called.
   */
  public DynamiteModule(DynamiteProvider dynamiteProvider) {
    this.provider = dynamiteProvider;
  }

  public VideoStreamCacheProvider provideVideoStreamCacheProvider() {
    return provider.provideVideoStreamCacheProvider();
  }

  public AdVideoPlayerViewProvider provideAdVideoPlayerViewProvider() {
    return provider.provideAdVideoPlayerViewProvider();
  }

  /**
   * Unlike its siblings, this builds the report creator itself from the argument rather than
   * asking the provider, so it uses the provider's SafetyNet instance only if the caller passes
   * that in.
   */
  public SafeBrowsingReportCreator provideSafeBrowsingReportCreator(
      SafetyNetApiProvider safetyNetApiProvider) {
    return new SafeBrowsingReportCreatorImpl(safetyNetApiProvider);
  }

  public ClearcutLoggerProvider provideClearcutLoggerProvider() {
    return provider.provideClearcutLoggerProvider();
  }

  public AdManagerDependencyProvider provideAdManagerDependencyProvider() {
    return provider.provideAdManagerDependencyProvider();
  }

  public SafetyNetApiProvider provideSafetyNetApiProvider() {
    return provider.provideSafetyNetApiProvider();
  }

  /**
   * Supplies the providers that this module hands out.
   */
  public static abstract class DynamiteProvider {

    public abstract VideoStreamCacheProvider provideVideoStreamCacheProvider();

    public abstract AdVideoPlayerViewProvider provideAdVideoPlayerViewProvider();

    public abstract ClearcutLoggerProvider provideClearcutLoggerProvider();

    public abstract SafetyNetApiProvider provideSafetyNetApiProvider();

    /**
     * Calls the four abstract methods on every invocation, so each result is assembled from
     * whatever those methods return at that moment; subclasses may override this.
     */
    public AdManagerDependencyProvider provideAdManagerDependencyProvider() {
      return new AdManagerDependencyProvider(
          provideVideoStreamCacheProvider(),
          provideAdVideoPlayerViewProvider(),
          new SafeBrowsingReportCreatorImpl(provideSafetyNetApiProvider()),
          provideClearcutLoggerProvider());
    }
  }
}
