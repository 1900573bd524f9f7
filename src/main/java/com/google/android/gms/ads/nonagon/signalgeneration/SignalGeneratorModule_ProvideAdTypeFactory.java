/*
 * Provider that exposes the module's lowercase ad type. Each get calls provideAdType again, and
 * the result goes through zzbdg.zza with a message about non-null provides methods before it is
 * returned.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzbda;
import com.google.android.gms.internal.ads.zzbdg;

public final class SignalGeneratorModule_ProvideAdTypeFactory implements zzbda<String> {
    private final SignalGeneratorModule zzfvn;

    public SignalGeneratorModule_ProvideAdTypeFactory(SignalGeneratorModule signalGeneratorModule) {
        this.zzfvn = signalGeneratorModule;
    }

    @Override
    public final String get() {
        return provideInstance(this.zzfvn);
    }

    public static String provideInstance(SignalGeneratorModule signalGeneratorModule) {
        return proxyProvideAdType(signalGeneratorModule);
    }

    /**
     * create only stores the module; nothing is computed until get or provideInstance is called.
     */
    public static SignalGeneratorModule_ProvideAdTypeFactory create(SignalGeneratorModule signalGeneratorModule) {
        return new SignalGeneratorModule_ProvideAdTypeFactory(signalGeneratorModule);
    }

    public static String proxyProvideAdType(SignalGeneratorModule signalGeneratorModule) {
        return zzbdg.zza(signalGeneratorModule.provideAdType(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
