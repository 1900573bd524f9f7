// Stand-in for what the ads service's component hands its request components: context, SDK version, providers, executors.
package com.google.android.gms.ads.nonagon;

import android.content.Context;
import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.ad.event.AdRefreshEventEmitter;
import java.util.concurrent.Executor;

public final class ServiceEnvironment {
    public final Context context;
    public final VersionInfoParcel versionInfo;
    public final AdManagerDependencyProvider dependencyProvider;
    public final Executor executor;
    public final AdRefreshEventEmitter adRefreshEventEmitter;

    ServiceEnvironment(Context context, VersionInfoParcel versionInfo, AdManagerDependencyProvider dependencyProvider,
            Executor executor, AdRefreshEventEmitter adRefreshEventEmitter) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.dependencyProvider = dependencyProvider;
        this.executor = executor;
        this.adRefreshEventEmitter = adRefreshEventEmitter;
    }
}
