// Stand-in for the ads service's generated app component builder: builds the concrete component (executors, request components).
package com.google.android.gms.ads.nonagon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.ListeningExecutorService;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.nonagon.ad.banner.BannerRequestComponent;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.AdRefreshEventEmitter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialRequestComponent;
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialRequestComponentImpl;
import com.google.android.gms.ads.nonagon.ad.nativead.AdLoaderRequestComponent;
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoRequestComponent;
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoRequestComponentImpl;
import com.google.android.gms.ads.nonagon.load.RemoteSignalsClientTask;
import com.google.android.gms.ads.nonagon.render.DynamiteAwareAdapterCreator;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorComponent;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorImpl;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorImpl_Factory;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorModule;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorModule_ProvideAdTypeEnumFactory;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorModule_ProvideAdTypeFactory;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorModule_ProvideRmrSignalFactory;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorModule_ProvideSignalResponseFactory;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalLoader_Factory;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalResponse;
import com.google.android.gms.ads.nonagon.signals.Signal;
import com.google.android.gms.ads.nonagon.signals.SignalSource;
import com.google.android.gms.ads.nonagon.signals.Signals;
import com.google.android.gms.ads.nonagon.signals.gmscore.AdRequestServiceComponent;
import com.google.android.gms.ads.nonagon.signals.gmscore.ServiceSignalSourceParamModule;
import com.google.android.gms.ads.nonagon.util.concurrent.TaskGraph;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public final class AppComponentBuilder {
    private AppComponentModule appComponentModule;
    private DynamiteModule dynamiteModule;

    public AppComponentBuilder appComponentModule(AppComponentModule appComponentModule) {
        this.appComponentModule = appComponentModule;
        return this;
    }

    public AppComponentBuilder dynamiteModule(DynamiteModule dynamiteModule) {
        this.dynamiteModule = dynamiteModule;
        return this;
    }

    public AppComponent build() {
        return new Component(appComponentModule, dynamiteModule);
    }

    private static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "AdsService");
        thread.setDaemon(true);
        return thread;
    };

    static final class Component extends AppComponent {
        final Context context;
        final AppComponentModule module;
        final DynamiteModule dynamiteModule;
        private final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(DAEMON);
        private final ListeningExecutor executor = new ListeningExecutor(Executors.newCachedThreadPool(DAEMON));
        private final ListeningExecutor offlineExecutor = new ListeningExecutor(Executors.newSingleThreadExecutor(DAEMON));
        private final DynamiteAwareAdapterCreator adapterCreator = new DynamiteAwareAdapterCreator();
        private final AdRefreshEventEmitter adRefreshEventEmitter = new AdRefreshEventEmitter();
        private final NonagonMobileAdsSettingManager settingManager = new NonagonMobileAdsSettingManager();

        Component(AppComponentModule module, DynamiteModule dynamiteModule) {
            this.module = module;
            this.context = module.context.getApplicationContext() != null ? module.context.getApplicationContext() : module.context;
            this.dynamiteModule = dynamiteModule;
        }

        @Override
        public SignalGeneratorComponent.Builder newSignalGeneratorComponent() {
            return new SignalGeneratorComponent.Builder() {
                private RequestEnvironmentModule environment;
                private SignalGeneratorModule signalGeneratorModule;
                private EventModule eventModule;

                @Override
                public SignalGeneratorComponent.Builder eventModule(EventModule eventModule) {
                    this.eventModule = eventModule;
                    return this;
                }

                @Override
                public SignalGeneratorComponent.Builder requestEnvironmentModule(RequestEnvironmentModule module) {
                    this.environment = module;
                    return this;
                }

                @Override
                public SignalGeneratorComponent.Builder signalGeneratorModule(SignalGeneratorModule module) {
                    this.signalGeneratorModule = module;
                    return this;
                }

                @Override
                public SignalGeneratorComponent build() {
                    RequestEnvironmentModule environment = this.environment;
                    SignalGeneratorModule signalGeneratorModule = this.signalGeneratorModule;
                    return new SignalGeneratorComponent() {
                        @Override
                        public ListenableFuture<SignalResponse> getSignalResponse() {
                            ListenableFuture<NonagonRequestParcel> request = newRequest(environment, signalGeneratorModule);
                            return SignalGeneratorModule_ProvideSignalResponseFactory.create(
                                    () -> new TaskGraph(scheduledExecutor, executor),
                                    SignalLoader_Factory.create(() -> executor, RemoteSignalsClientTask::new),
                                    () -> request).get();
                        }
                    };
                }
            };
        }

        /** The request for signals: the request's own signals composed into a bundle, with the app's identity. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private ListenableFuture<NonagonRequestParcel> newRequest(RequestEnvironmentModule environment,
                SignalGeneratorModule signalGeneratorModule) {
            String adType = SignalGeneratorModule_ProvideAdTypeFactory.create(signalGeneratorModule).get();
            int adTypeEnum = SignalGeneratorModule_ProvideAdTypeEnumFactory.create(signalGeneratorModule).get();
            Set<SignalSource<? extends Signal<Bundle>>> sources = new LinkedHashSet<>();
            sources.add((SignalSource) SignalGeneratorModule_ProvideRmrSignalFactory.create(signalGeneratorModule).get());
            sources.add(() -> zzf.zzi((Signal<Bundle>) bundle -> {
                bundle.putString("ad_unit", environment.targeting.adUnit);
                bundle.putString("format", adType);
                bundle.putInt("ad_type", adTypeEnum);
                if (environment.targeting.adSize != null) {
                    bundle.putString("size", environment.targeting.adSize.formatString);
                }
            }));
            Context requestContext = environment.context;
            return zzf.zza(new Signals<>(executor, sources).getSignals(new Bundle()),
                    bundle -> zzf.zzi(new NonagonRequestParcel(bundle, requestContext.getApplicationInfo(),
                            requestContext.getPackageName(), Collections.emptyList(), packageInfo(requestContext),
                            UUID.randomUUID().toString(), false)),
                    executor);
        }

        private static PackageInfo packageInfo(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        private ServiceEnvironment environment() {
            return new ServiceEnvironment(context, module.versionInfo, dynamiteModule.provideAdManagerDependencyProvider(),
                    executor, adRefreshEventEmitter);
        }

        @Override
        public SignalGeneratorImpl getSignalGenerator() {
            return SignalGeneratorImpl_Factory.create(() -> this).get();
        }

        @Override
        public InterstitialRequestComponent.Builder newInterstitialRequest() {
            return InterstitialRequestComponentImpl.builder(environment());
        }

        @Override
        public AdLoaderRequestComponent.Builder newAdLoaderRequest() {
            throw new UnsupportedOperationException("ad loader requests");
        }

        @Override
        public BannerRequestComponent.Builder newBannerRequest() {
            throw new UnsupportedOperationException("banner requests");
        }

        @Override
        public RewardedVideoRequestComponent.Builder newRewardedVideoRequest() {
            return RewardedVideoRequestComponentImpl.builder(environment());
        }

        @Override
        public NonagonMobileAdsSettingManager nonagonMobileAdsSettingManager() {
            return settingManager;
        }

        @Override
        protected AdRequestServiceComponent serviceSignalSourcesHelper(ServiceSignalSourceParamModule params) {
            return new AdRequestServiceComponent() {
                @Override
                public TaskGraph getNewTaskGraph() {
                    return new TaskGraph(scheduledExecutor, executor);
                }

                @Override
                public Signals<JSONObject> getServiceSignals() {
                    Set<SignalSource<? extends Signal<JSONObject>>> sources = new LinkedHashSet<>();
                    sources.add(() -> zzf.zzi((Signal<JSONObject>) json -> {
                        try {
                            json.put("app", params.provideAppPackageName());
                            json.put("ms", params.provideMsQueryParameters());
                            json.put("request_id", params.provideRequestId());
                            json.put("experiment_ids", new org.json.JSONArray(params.provideExperimentIds()));
                            json.put("auto_collect_location", params.provideAutoCollectLocation());
                        } catch (org.json.JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }));
                    return new Signals<>(executor, sources);
                }

                @Override
                public Signals<JSONObject> getFlagProtectedServiceSignals() {
                    return new Signals<>(executor, Collections.emptySet());
                }
            };
        }

        @Override
        public Executor executor() {
            return executor;
        }

        @Override
        public ScheduledExecutorService scheduledExecutor() {
            return scheduledExecutor;
        }

        @Override
        public Executor uiExecutor() {
            return zzy.zzdpl;
        }

        @Override
        public ListeningExecutorService offlineDatabaseExecutorService() {
            return offlineExecutor;
        }

        @Override
        public DynamiteAwareAdapterCreator dynamiteAwareAdapterCreator() {
            return adapterCreator;
        }

        @Override
        public AdRefreshEventEmitter adRefreshEventEmitter() {
            return adRefreshEventEmitter;
        }
    }

    /** An executor service whose tasks are listenable futures. */
    static final class ListeningExecutor extends AbstractExecutorService implements ListeningExecutorService {
        private final ExecutorService delegate;

        ListeningExecutor(ExecutorService delegate) {
            this.delegate = delegate;
        }

        @Override
        public ListenableFuture<?> submit(Runnable task) {
            return submit(task, null);
        }

        @Override
        public <T> ListenableFuture<T> submit(Runnable task, T result) {
            return submit(() -> {
                task.run();
                return result;
            });
        }

        @Override
        public <T> ListenableFuture<T> submit(Callable<T> task) {
            SettableFuture<T> future = SettableFuture.create();
            delegate.execute(() -> {
                try {
                    future.set(task.call());
                } catch (Throwable t) {
                    future.setException(t);
                }
            });
            return future;
        }

        @Override
        public void execute(Runnable command) {
            delegate.execute(command);
        }

        @Override
        public void shutdown() {
            delegate.shutdown();
        }

        @Override
        public List<Runnable> shutdownNow() {
            return delegate.shutdownNow();
        }

        @Override
        public boolean isShutdown() {
            return delegate.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return delegate.isTerminated();
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return delegate.awaitTermination(timeout, unit);
        }
    }
}
