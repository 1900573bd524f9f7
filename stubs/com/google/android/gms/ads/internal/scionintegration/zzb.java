// Stand-in for the ads service's "end ad unit exposure" proxy call.
package com.google.android.gms.ads.internal.scionintegration;

import android.os.RemoteException;
import com.google.android.gms.ads.measurement.IAppMeasurementProxy;

final class zzb implements ScionApiAdapter.ProxyCallback {
    private final String adUnitId;

    zzb(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void accept(IAppMeasurementProxy proxy) throws RemoteException {
        proxy.endAdUnitExposure(adUnitId);
    }
}
