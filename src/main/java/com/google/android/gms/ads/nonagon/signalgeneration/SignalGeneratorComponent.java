/*
 * Component whose Builder takes event, request-environment and signal-generator modules and builds
 * an instance that exposes the signal response as a future; SignalGeneratorImpl sets all three
 * before calling build.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;

public abstract class SignalGeneratorComponent {

    public interface Builder {
        Builder eventModule(EventModule eventModule);

        Builder requestEnvironmentModule(RequestEnvironmentModule requestEnvironmentModule);

        Builder signalGeneratorModule(SignalGeneratorModule signalGeneratorModule);

        SignalGeneratorComponent build();
    }

    public abstract ListenableFuture<SignalResponse> getSignalResponse();
}
