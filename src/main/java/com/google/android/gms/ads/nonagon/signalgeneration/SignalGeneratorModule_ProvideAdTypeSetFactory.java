/*
 * Provider for the module's one-element ad type set. Every get calls provideAdTypeSet again, so
 * each caller receives its own newly built HashSet, passed through zzbdg.zza with the non-null
 * message before it is returned.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzbda;
import com.google.android.gms.internal.ads.zzbdg;

import java.util.Set;

public final class SignalGeneratorModule_ProvideAdTypeSetFactory implements zzbda<Set<String>> {
    private final SignalGeneratorModule zzfvn;

    public SignalGeneratorModule_ProvideAdTypeSetFactory(SignalGeneratorModule signalGeneratorModule) {
        this.zzfvn = signalGeneratorModule;
    }

    @Override
    public final Set<String> get() {
        return provideInstance(this.zzfvn);
    }

    public static Set<String> provideInstance(SignalGeneratorModule signalGeneratorModule) {
        return proxyProvideAdTypeSet(signalGeneratorModule);
    }

    public static SignalGeneratorModule_ProvideAdTypeSetFactory create(SignalGeneratorModule signalGeneratorModule) {
        return new SignalGeneratorModule_ProvideAdTypeSetFactory(signalGeneratorModule);
    }

    /**
     * Example: a module built with "NATIVE" yields a set holding only "native".
     */
    public static Set<String> proxyProvideAdTypeSet(SignalGeneratorModule signalGeneratorModule) {
        return zzbdg.zza(signalGeneratorModule.provideAdTypeSet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
