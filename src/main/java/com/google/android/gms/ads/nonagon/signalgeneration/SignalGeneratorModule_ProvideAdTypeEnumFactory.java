/*
 * Provider that exposes SignalGeneratorModule.provideAdTypeEnum as a boxed Integer. Each get
 * recomputes the value from the module rather than caching it, so a module built with a null
 * format throws on every call.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzbda;

public final class SignalGeneratorModule_ProvideAdTypeEnumFactory implements zzbda<Integer> {
    private final SignalGeneratorModule zzfvn;

    public SignalGeneratorModule_ProvideAdTypeEnumFactory(SignalGeneratorModule signalGeneratorModule) {
        this.zzfvn = signalGeneratorModule;
    }

    @Override
    public final Integer get() {
        return provideInstance(this.zzfvn);
    }

    public static Integer provideInstance(SignalGeneratorModule signalGeneratorModule) {
        // Integer.valueOf reuses cached boxes for small values such as 0 through 7.
        return Integer.valueOf(proxyProvideAdTypeEnum(signalGeneratorModule));
    }

    public static SignalGeneratorModule_ProvideAdTypeEnumFactory create(SignalGeneratorModule signalGeneratorModule) {
        return new SignalGeneratorModule_ProvideAdTypeEnumFactory(signalGeneratorModule);
    }

    public static int proxyProvideAdTypeEnum(SignalGeneratorModule signalGeneratorModule) {
        return signalGeneratorModule.provideAdTypeEnum();
    }
}
