package com.google.android.gms.ads.nonagon;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.client.AdGlobalSettings;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.clearcut.ClearcutLoggerProvider;
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.AdUtils;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.future.ListeningExecutorService;
import com.google.android.gms.ads.nonagon.ad.banner.BannerRequestComponent;
import com.google.android.gms.ads.nonagon.ad.event.AdRefreshEventEmitter;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialRequestComponent;
import com.google.android.gms.ads.nonagon.ad.nativead.AdLoaderRequestComponent;
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoRequestComponent;
import com.google.android.gms.ads.nonagon.render.DynamiteAwareAdapterCreator;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorComponent;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorImpl;
import com.google.android.gms.ads.nonagon.signals.gmscore.AdRequestServiceComponent;
import com.google.android.gms.ads.nonagon.signals.gmscore.ServiceSignalSourceParamModule;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.ClearcutReporter;
import com.google.android.gms.internal.ads.ConfigFlag;
import com.google.android.gms.internal.ads.ContextHolder;
import com.google.android.gms.internal.ads.ReportExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

/**
 * Lazily created, app-wide single instance. Every read and write of the instance field holds the
 * class lock.
 */
public abstract class AppComponent implements ServiceComponentFactory {

  /**
   * Shared component instance for the app.
   */
  @GuardedBy("AppComponent.class")
  private static AppComponent instance;

  /**
   * Returns the current component instance, or {@code null} if it hasn't yet been
   * created.
   */
  @Nullable
  public static AppComponent getInstanceOrNull() {
    // Takes the same lock as creation, so a caller never sees an instance whose startup steps are
    // still running.
    synchronized (AppComponent.class) {
      return instance;
    }
  }

  /**
   * Returns the component instance, using the default dynamite provider.
   */
  public static AppComponent getInstance(final VersionInfoParcel versionInfoParcel,
      final IAdapterCreator adapterCreator, final Context appContext) {
    // A new DefaultDynamiteProvider is built on every call, but it is only used if no instance
    // exists yet.
    return getInstance(versionInfoParcel, adapterCreator, appContext, new DefaultDynamiteProvider());
  }

  /**
   * Returns the component instance for the app. Creates this instance the first time it's
   * called.
   *
   * @param versionInfoParcel the version info for this client
   * @param adapterCreator the adapter creator to delegate to
   * @param context application context from loading client
   * @param dynamiteProvider the dynamiteProvider for this client
   */
  public static AppComponent getInstance(final VersionInfoParcel versionInfoParcel,
      final IAdapterCreator adapterCreator, final Context context,
      final DynamiteModule.DynamiteProvider dynamiteProvider) {
    // Returns the existing instance if there is one, ignoring the version info, context and
    // provider passed here.
    AppComponent appComponent = getInstance(versionInfoParcel, context, dynamiteProvider);
    // Runs on every call, outside the class lock, so the adapter creator from the most recent
    // caller replaces any earlier one.
    appComponent.dynamiteAwareAdapterCreator().setDelegateReference(adapterCreator);
    return appComponent;
  }

  /**
   * @deprecated use
   *     {@link AppComponent#getInstance(VersionInfoParcel, IAdapterCreator, Context, DynamiteModule.DynamiteProvider)}
   *     where applicable instead.
   *
   * Returns the component instance for the app. Creates this instance the first time it's
   * called.
   *
   * @param versionInfoParcel the version info for this client
   * @param context application context from loading client
   * @param dynamiteProvider the dynamiteProvider for this client
   */
  @Deprecated
  public static AppComponent getInstance(final VersionInfoParcel versionInfoParcel, final Context context,
      final DynamiteModule.DynamiteProvider dynamiteProvider) {
    // The check, build and startup steps all run under one lock, so concurrent first callers build
    // the component exactly once.
    synchronized (AppComponent.class) {
      if (instance == null) {
        AppComponentBuilder builder = new AppComponentBuilder();
        AppComponentModule.Builder moduleBuilder =
            new AppComponentModule.Builder().versionInfo(versionInfoParcel).context(context);
        // The field is assigned before the startup steps below. If a later step throws, the
        // instance stays set, and those steps are not retried on later calls.
        instance = builder
            .appComponentModule(new AppComponentModule(moduleBuilder))
            .dynamiteModule(new DynamiteModule(dynamiteProvider))
            .build();
        // Flags are initialized here, before the clearcut flag is read further down.
        AdFlags.initialize(context);
        AdServices.versionedState().setup(context, versionInfoParcel);
        AdServices.contextInitializer().initialize(context);
        // Prepare is called before start on the same context.
        AdServices.contextPreparer().prepare(context);
        AdServices.contextPreparer().start(context);
        AdUtils.init(context);
        AdServices.backgroundInitializer().initialize(context);
        AdServices.lateInitializer().initialize(context);
        ConfigFlag<Boolean> clearcutFlag = AdFlags.clearcutFlag;
        if (AdGlobalSettings.getSettings().getFlag(clearcutFlag)) {
          // Needs the offline database executor from the instance built above, so this must come
          // after the assignment. The report is sent only when the clearcut flag is on.
          new ClearcutReporter(
              context,
              versionInfoParcel,
              new AdMobClearcutLogger(new ClearcutLoggerProvider(context)),
              new ReportExecutor(new ContextHolder(context), instance.offlineDatabaseExecutorService()))
              .report();
        }
      }
      return instance;
    }
  }

  /**
   * Returns a builder for the signal generator component.
   */
  public abstract SignalGeneratorComponent.Builder newSignalGeneratorComponent();

  public abstract SignalGeneratorImpl getSignalGenerator();

  public abstract InterstitialRequestComponent.Builder newInterstitialRequest();

  public abstract AdLoaderRequestComponent.Builder newAdLoaderRequest();

  public abstract BannerRequestComponent.Builder newBannerRequest();

  public abstract RewardedVideoRequestComponent.Builder newRewardedVideoRequest();

  public abstract NonagonMobileAdsSettingManager nonagonMobileAdsSettingManager();

  protected abstract AdRequestServiceComponent serviceSignalSourcesHelper(ServiceSignalSourceParamModule serviceComponentModule);

  /**
   * Returns the Executor that can be used for work that shouldn't block the client threads.
   */
  public abstract Executor executor();

  /**
   * Returns the {@link java.util.concurrent.ScheduledExecutorService} used for delayed work
   * such as timeouts.
   */
  public abstract ScheduledExecutorService scheduledExecutor();

  /**
   * Returns the Executor that should be used for work that must execute on the client's UI thread.
   */
  public abstract Executor uiExecutor();

  public abstract ListeningExecutorService offlineDatabaseExecutorService();

  public abstract DynamiteAwareAdapterCreator dynamiteAwareAdapterCreator();

  public abstract AdRefreshEventEmitter adRefreshEventEmitter();

  @Override
  public AdRequestServiceComponent newServiceComponent(final NonagonRequestParcel nonagonRequest) {
    // Each request gets a new service component wrapped around its own parameter module.
    return serviceSignalSourcesHelper(new ServiceSignalSourceParamModule(nonagonRequest));
  }
}
