// Stand-in for the ads service's "begin ad unit exposure" proxy call.
package com.google.android.gms.ads.internal.scionintegration;

import android.os.RemoteException;
import com.google.android.gms.ads.measurement.IAppMeasurementProxy;

final class zza implements ScionApiAdapter.ProxyCallback {
    private final String adUnitId;

    zza(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void accept(IAppMeasurementProxy proxy) throws RemoteException {
        proxy.beginAdUnitExposure(adUnitId);
    }
}
