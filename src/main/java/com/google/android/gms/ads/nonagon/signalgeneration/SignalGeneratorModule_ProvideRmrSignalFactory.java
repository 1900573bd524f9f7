/*
 * Provider for the module's RMR signal source, typed as a source of Signal values carrying a
 * Bundle or subclass. Unlike the other module factories, its value does not depend on the ad
 * format: provideRmrSignal returns the static zzb.zzfvl whatever the module holds, so it works
 * even when the format is null.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

import com.google.android.gms.ads.nonagon.signals.Signal;
import com.google.android.gms.ads.nonagon.signals.SignalSource;
import com.google.android.gms.internal.ads.zzbda;
import com.google.android.gms.internal.ads.zzbdg;

public final class SignalGeneratorModule_ProvideRmrSignalFactory implements zzbda<SignalSource<Signal<? extends Bundle>>> {
    private final SignalGeneratorModule zzfvn;

    public SignalGeneratorModule_ProvideRmrSignalFactory(SignalGeneratorModule signalGeneratorModule) {
        this.zzfvn = signalGeneratorModule;
    }

    @Override
    public final SignalSource<Signal<? extends Bundle>> get() {
        return provideInstance(this.zzfvn);
    }

    public static SignalSource<Signal<? extends Bundle>> provideInstance(SignalGeneratorModule signalGeneratorModule) {
        return proxyProvideRmrSignal(signalGeneratorModule);
    }

    public static SignalGeneratorModule_ProvideRmrSignalFactory create(SignalGeneratorModule signalGeneratorModule) {
        return new SignalGeneratorModule_ProvideRmrSignalFactory(signalGeneratorModule);
    }

    /**
     * The result is passed with the non-null message to zzbdg.zza, and whatever that call returns
     * is handed back.
     */
    public static SignalSource<Signal<? extends Bundle>> proxyProvideRmrSignal(SignalGeneratorModule signalGeneratorModule) {
        return zzbdg.zza(signalGeneratorModule.provideRmrSignal(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
