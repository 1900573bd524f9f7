// Stand-in for the ads service's "log event" proxy call (origin "am").
package com.google.android.gms.ads.internal.scionintegration;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.ads.measurement.IAppMeasurementProxy;

final class zzc implements ScionApiAdapter.ProxyCallback {
    private final String name;
    private final Bundle params;

    zzc(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public void accept(IAppMeasurementProxy proxy) throws RemoteException {
        proxy.logEvent("am", name, params);
    }
}
