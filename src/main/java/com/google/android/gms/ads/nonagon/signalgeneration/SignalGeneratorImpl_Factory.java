/*
 * Provider for SignalGeneratorImpl that pulls an AppComponent from the supplied provider on each
 * get and builds a new instance every time, so nothing is cached here; newSignalGeneratorImpl
 * skips the provider when an AppComponent is already at hand.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.ads.nonagon.AppComponent;
import com.google.android.gms.internal.ads.zzbda;
import com.google.android.gms.internal.ads.zzbdm;

public final class SignalGeneratorImpl_Factory implements zzbda<SignalGeneratorImpl> {
    private final zzbdm<AppComponent> zzfvj;

    public SignalGeneratorImpl_Factory(zzbdm<AppComponent> appComponentProvider) {
        this.zzfvj = appComponentProvider;
    }

    @Override
    public final SignalGeneratorImpl get() {
        return provideInstance(this.zzfvj);
    }

    public static SignalGeneratorImpl provideInstance(zzbdm<AppComponent> appComponentProvider) {
        return new SignalGeneratorImpl(appComponentProvider.get());
    }

    /**
     * create only stores the provider; no AppComponent is fetched until get is called.
     */
    public static SignalGeneratorImpl_Factory create(zzbdm<AppComponent> appComponentProvider) {
        return new SignalGeneratorImpl_Factory(appComponentProvider);
    }

    public static SignalGeneratorImpl newSignalGeneratorImpl(AppComponent appComponent) {
        return new SignalGeneratorImpl(appComponent);
    }
}
